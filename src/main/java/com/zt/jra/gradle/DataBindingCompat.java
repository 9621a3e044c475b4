package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with data binding into separate versioned classes.
 */
public interface DataBindingCompat {
}
