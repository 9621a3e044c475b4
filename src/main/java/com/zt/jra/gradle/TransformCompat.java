package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with bytecode transforms into separate versioned classes.
 */
public interface TransformCompat {
}
