/*
 * Declares a class that implements the empty AarCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class AarCompat15 implements AarCompat {
}
