/*
 * Declares a class that implements the empty TransformCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class TransformCompat15 implements TransformCompat {
}
