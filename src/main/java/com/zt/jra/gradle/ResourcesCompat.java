package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with resource merging into separate versioned classes.
 */
public interface ResourcesCompat {
}
