package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with APK signing into separate versioned classes.
 */
public interface SigningCompat {
}
