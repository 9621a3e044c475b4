package com.zt.jra.gradle;

/**
 * Moves version specific code that deals with resource symbols into separate versioned classes.
 */
public interface SymbolsCompat {
}
