/*
 * Declares a class that implements the empty AarCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class AarCompat23c2 implements AarCompat {
}
