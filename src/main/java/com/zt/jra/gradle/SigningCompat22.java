/*
 * Declares a class that implements the empty SigningCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class SigningCompat22 implements SigningCompat {
}
