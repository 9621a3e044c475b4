/*
 * Gives the AAPT2 output handler that reads no merge blame log. createAapt2ProcessOutputHandler
 * takes the task's logger and wraps it in a LoggingHandler. That handler's createOutput hands out
 * a BufferedOutput, which collects both streams in memory. Once the run has written into it,
 * handleOutput decodes each non-empty buffer as UTF-8 and logs it as one entry: standard output at
 * info level, error output at error level. handleOutput must come after the writes, since nothing
 * is logged while bytes arrive.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutput;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;

import org.gradle.api.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Implementation of {@link Aapt2Compat} for plugins without a merge blame log. AAPT2's output is
 * handed to the task's logger as it is, with no positions to rewrite.
 */
public class Aapt2Compat10 implements Aapt2Compat {

    @Override
    public Aapt2ProcessOutputHandler createAapt2ProcessOutputHandler(ProcessAndroidResources processResources) {
        // The logger is fetched once here, so the handler keeps using the logger the task returned
        // when the handler was created.
        return new LoggingHandler(processResources.getLogger());
    }

    private static class BufferedOutput implements Aapt2ProcessOutput {
        /**
         * The buffers grow without limit and are never cleared, so handing the same output to
         * handleOutput twice logs its bytes twice.
         */
        private final ByteArrayOutputStream standardOutput = new ByteArrayOutputStream();
        private final ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();

        @Override
        public OutputStream getStandardOutput() {
            return standardOutput;
        }

        @Override
        public OutputStream getErrorOutput() {
            return errorOutput;
        }
    }

    private static class LoggingHandler implements Aapt2ProcessOutputHandler {
        private final Logger logger;

        private LoggingHandler(Logger logger) {
            this.logger = logger;
        }

        @Override
        public Aapt2ProcessOutput createOutput() {
            // Each call gives a fresh pair of buffers, so separate runs never mix their output.
            return new BufferedOutput();
        }

        @Override
        public void handleOutput(Aapt2ProcessOutput processOutput) throws Exception {
            // The check is on the concrete class, so an output from any LoggingHandler is
            // accepted, not only one from this instance.
            if (processOutput instanceof BufferedOutput) {
                BufferedOutput output = (BufferedOutput) processOutput;
                // Standard output is informational; everything on the error output is an error.
                if (output.standardOutput.size() > 0) {
                    // Each buffer becomes a single log entry, so a multi-line AAPT2 report stays
                    // together, and skipping empty buffers avoids blank entries.
                    logger.info(output.standardOutput.toString("UTF-8"));
                }
                if (output.errorOutput.size() > 0) {
                    logger.error(output.errorOutput.toString("UTF-8"));
                }
            } else {
                // Only outputs created by this handler's createOutput are accepted.
                throw new IllegalStateException("Unexpected process output type " + processOutput.getClass());
            }
        }
    }
}
