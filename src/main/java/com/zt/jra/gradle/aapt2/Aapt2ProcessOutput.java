/*
 * Pairs the two streams a process run writes into, standard and error.
 */
package com.zt.jra.gradle.aapt2;

import java.io.OutputStream;

/**
 * The streams an AAPT2 process writes into.
 */
public interface Aapt2ProcessOutput {

    OutputStream getStandardOutput();

    OutputStream getErrorOutput();
}
