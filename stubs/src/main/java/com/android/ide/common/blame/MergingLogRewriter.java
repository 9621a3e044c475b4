/*
 * Stand-in for sdk-common's MergingLogRewriter with both constructors of the plugin releases the
 * compat classes target; it must come before sdk-common on the class path.
 */
package com.android.ide.common.blame;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.function.Function;

/** Moves every position of a message through a lookup and hands the message on. */
public class MergingLogRewriter implements MessageReceiver {

    private final Function<SourceFilePosition, SourceFilePosition> lookup;
    private final MessageReceiver receiver;

    public MergingLogRewriter(MergingLog mergingLog, MessageReceiver receiver) {
        this(mergingLog::find, receiver);
    }

    public MergingLogRewriter(Function<SourceFilePosition, SourceFilePosition> lookup,
            MessageReceiver receiver) {
        this.lookup = lookup;
        this.receiver = receiver;
    }

    @Override
    public void receiveMessage(Message message) {
        ImmutableList.Builder<SourceFilePosition> positions = ImmutableList.builder();
        for (SourceFilePosition position : message.getSourceFilePositions()) {
            positions.add(lookup.apply(position));
        }
        receiver.receiveMessage(new Message(message.getKind(), message.getText(),
                message.getRawMessage(), message.getToolName(), positions.build()));
    }

    /** Moves a position in a file under {@code from} to the same place under {@code to}. */
    public static Function<SourceFilePosition, SourceFilePosition> rewriteDir(File from, File to) {
        String prefix = from.getAbsolutePath() + File.separator;
        return position -> {
            File file = position.getFile().getSourceFile();
            String path = file == null ? "" : file.getAbsolutePath();
            if (!path.startsWith(prefix)) {
                return position;
            }
            File moved = new File(to, path.substring(prefix.length()));
            return new SourceFilePosition(
                    new SourceFile(moved, position.getFile().getDescription()), position.getPosition());
        };
    }
}
