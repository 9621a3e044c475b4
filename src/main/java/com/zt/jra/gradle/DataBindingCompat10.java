/*
 * Declares a class that implements the empty DataBindingCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class DataBindingCompat10 implements DataBindingCompat {
}
