/*
 * Declares a class that implements the empty JackCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class JackCompat10 implements JackCompat {
}
