/*
 * Declares a class that implements the empty ResourcesCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class ResourcesCompat11 implements ResourcesCompat {
}
