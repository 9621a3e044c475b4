/*
 * Declares a class that implements the empty SymbolsCompat interface and adds no members.
 */
package com.zt.jra.gradle;

public class SymbolsCompat10 implements SymbolsCompat {
}
