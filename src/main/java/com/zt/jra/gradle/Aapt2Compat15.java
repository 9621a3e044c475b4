/*
 * Builds an AAPT2 output handler that parses tool messages with the AAPT output parser and maps
 * their file positions back through the merge blame log. It then hides the plugin's process output
 * types behind the project's Aapt2 interfaces. The plugin's AndroidBuilder is read from the task
 * by reflection, to get its error reporter. A caller gets a stream holder from createOutput, lets
 * the process write into it, and passes that same object back to handleOutput.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.internal.LoggerWrapper;
import com.android.build.gradle.internal.tasks.BaseTask;
import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.android.builder.core.AndroidBuilder;
import com.android.ide.common.blame.MergingLog;
import com.android.ide.common.blame.MergingLogRewriter;
import com.android.ide.common.blame.ParsingProcessOutputHandler;
import com.android.ide.common.blame.parser.ToolOutputParser;
import com.android.ide.common.blame.parser.aapt.AaptOutputParser;
import com.android.ide.common.process.ProcessOutput;
import com.android.ide.common.process.ProcessOutputHandler;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutput;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;

import java.io.Closeable;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * Implementation of {@link Aapt2Compat} for plugins whose {@link MergingLogRewriter} takes a {@link MergingLog}.
 */
public class Aapt2Compat15 implements Aapt2Compat {

    /**
     * Looked up once, when the class is initialized. setAccessible lets get() read the field
     * despite its access modifier. If the field is missing, class initialization throws, so no
     * instance is ever usable.
     */
    private static final Field ANDROID_BUILDER;

    static {
        try {
            ANDROID_BUILDER = BaseTask.class.getDeclaredField("androidBuilder");
            ANDROID_BUILDER.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Aapt2ProcessOutputHandler createAapt2ProcessOutputHandler(ProcessAndroidResources processResources) {
        AndroidBuilder builder = getBuilder(processResources);
        // The MergingLog reads the task's merge blame log folder. The rewriter uses it to map
        // positions reported against merged resources to their source files, then passes the
        // messages to the builder's error reporter.
        return new WrappingHandler(new ParsingProcessOutputHandler(
                new ToolOutputParser(new AaptOutputParser(), new LoggerWrapper(processResources.getLogger())),
                new MergingLogRewriter(new MergingLog(processResources.getMergeBlameLogFolder()), builder.getErrorReporter())
        ));
    }

    private AndroidBuilder getBuilder(ProcessAndroidResources processResources) {
        try {
            return (AndroidBuilder) ANDROID_BUILDER.get(processResources);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hands out the wrapped output's streams unchanged; the process writes into these.
     */
    private static class WrappingOutput implements Aapt2ProcessOutput {
        private final ProcessOutput wrapped;

        private WrappingOutput(ProcessOutput wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public OutputStream getStandardOutput() {
            return wrapped.getStandardOutput();
        }

        @Override
        public OutputStream getErrorOutput() {
            return wrapped.getErrorOutput();
        }
    }

    private static class WrappingHandler implements Aapt2ProcessOutputHandler {
        private final ProcessOutputHandler wrapped;

        private WrappingHandler(ProcessOutputHandler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Aapt2ProcessOutput createOutput() {
            return new WrappingOutput(wrapped.createOutput());
        }

        @Override
        public void handleOutput(Aapt2ProcessOutput processOutput) throws Exception {
            // Only objects made by createOutput carry the underlying ProcessOutput, so any other
            // implementation is rejected.
            if (processOutput instanceof WrappingOutput) {
                ProcessOutput output = ((WrappingOutput) processOutput).wrapped;
                // Closing comes before delegation, so the wrapped handler parses output that is
                // already finished. Outputs that are not Closeable are passed on as they are.
                if (output instanceof Closeable) {
                    ((Closeable) output).close();
                }
                wrapped.handleOutput(output);
            } else {
                throw new IllegalStateException("Unexpected process output type " + processOutput.getClass());
            }
        }
    }
}
