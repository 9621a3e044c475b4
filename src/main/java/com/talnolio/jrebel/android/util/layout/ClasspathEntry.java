/*
 * Declares a public class with no fields or methods of its own.
 */
package com.talnolio.jrebel.android.util.layout;

public class ClasspathEntry {
}
