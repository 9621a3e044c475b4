/*
 * Builds the same AAPT2 output handler as the other variant, for plugins whose MergingLogRewriter
 * takes a position lookup function and a message receiver. The lookup function is assembled here
 * from the task's resource directories and its merge blame log. Tool messages are parsed with the
 * AAPT parser and their positions rewritten through that function. They are then sent to the
 * AndroidBuilder's error reporter, which is read reflectively from the task. createOutput and
 * handleOutput must be given the same wrapper object, in that order.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.internal.LoggerWrapper;
import com.android.build.gradle.internal.tasks.BaseTask;
import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.android.builder.core.AndroidBuilder;
import com.android.ide.common.blame.MergingLog;
import com.android.ide.common.blame.MergingLogRewriter;
import com.android.ide.common.blame.ParsingProcessOutputHandler;
import com.android.ide.common.blame.SourceFilePosition;
import com.android.ide.common.blame.parser.ToolOutputParser;
import com.android.ide.common.blame.parser.aapt.AaptOutputParser;
import com.android.ide.common.process.ProcessOutput;
import com.android.ide.common.process.ProcessOutputHandler;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutput;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.Function;

/**
 * Implementation of {@link Aapt2Compat} for plugins whose {@link MergingLogRewriter} takes a lookup function.
 */
public class Aapt2Compat24 implements Aapt2Compat {

    /**
     * Resolved once at class initialization; a missing androidBuilder field makes initialization
     * throw, so the failure appears on first use of the class.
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
        // Reads the blame records from the task's merge blame log folder; find maps a position in
        // a merged file to its source position.
        MergingLog mergingLog = new MergingLog(processResources.getMergeBlameLogFolder());
        File resDir = processResources.getResDir();
        File mergeResourcesOutputDir = processResources.getMergeResourcesOutputDir();
        // If getResDir and getMergeResourcesOutputDir name the same directory, positions go
        // straight to mergingLog.find. If they differ, rewriteDir first maps each position between
        // the two directories, and the mapped position is then looked up.
        Function<SourceFilePosition, SourceFilePosition> lookup = resDir.equals(mergeResourcesOutputDir)
            ? mergingLog::find
            : MergingLogRewriter.rewriteDir(resDir, mergeResourcesOutputDir).andThen(mergingLog::find);
        return new WrappingHandler(new ParsingProcessOutputHandler(
            new ToolOutputParser(new AaptOutputParser(), new LoggerWrapper(processResources.getLogger())),
            new MergingLogRewriter(lookup, builder.getErrorReporter())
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
     * Exposes the wrapped streams unchanged so the process output lands in the plugin's
     * ProcessOutput.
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
            // Rejects outputs that did not come from createOutput, since only those carry an
            // underlying ProcessOutput.
            if (processOutput instanceof WrappingOutput) {
                ((WrappingOutput) processOutput).wrapped.close();
                wrapped.handleOutput(((WrappingOutput) processOutput).wrapped);
            } else {
                throw new IllegalStateException("Unexpected process output type " + processOutput.getClass());
            }
        }
    }
}
