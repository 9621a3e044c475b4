package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with AAR (Android library) dependencies into separate versioned classes.
 */
public interface AarCompat {
}
