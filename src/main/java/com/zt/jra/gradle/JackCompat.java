package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with the Jack toolchain into separate versioned classes.
 */
public interface JackCompat {
}
