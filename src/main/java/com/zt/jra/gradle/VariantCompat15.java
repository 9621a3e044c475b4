/*
 * Declares a class that implements the empty VariantCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class VariantCompat15 implements VariantCompat {
}
