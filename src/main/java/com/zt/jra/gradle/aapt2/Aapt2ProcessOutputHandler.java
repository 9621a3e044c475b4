/*
 * Ties creating an output to consuming it: callers take an output from createOutput, write both
 * streams, then pass it to handleOutput.
 */
package com.zt.jra.gradle.aapt2;

/**
 * Creates the output an AAPT2 run writes into, and reports what was written once the run ends.
 */
public interface Aapt2ProcessOutputHandler {

    Aapt2ProcessOutput createOutput();

    /**
     * Only outputs from this handler's {@link #createOutput()} are accepted.
     */
    void handleOutput(Aapt2ProcessOutput processOutput) throws Exception;
}
