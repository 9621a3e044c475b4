package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with build variants into separate versioned classes.
 */
public interface VariantCompat {
}
