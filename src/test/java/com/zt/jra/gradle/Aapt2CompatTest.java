/*
 * Drives the AAPT2 output handlers of the compat classes against a real resource merge.
 * mergeResources copies one strings.xml into a merged folder and records the copy in a merge blame
 * log. Each test writes an AAPT2 error naming a file into a handler's output and checks where the
 * error is reported. The merging handlers, Compat.AAPT2 and Aapt2Compat15, must report through
 * Host's error reporter at the original res file. Aapt2Compat10 must log the raw text through the
 * task's logger. Each kind of handler must refuse an output created by the other.
 */
package com.zt.jra.gradle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.android.ide.common.blame.Message;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutput;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;

import org.gradle.api.logging.Logger;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Aapt2CompatTest {

    /**
     * The reported message text must equal this exactly, so the handler has to strip the path,
     * line and error prefix that AAPT2 writes in front of it.
     */
    private static final String ERROR = "resource string/missing not found.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Host host = new Host();
    /**
     * Filled by the proxy logger in the Aapt2Compat10 test; each entry is the logger method name,
     * a colon and the first argument.
     */
    private final List<String> logged = new ArrayList<>();
    private File source;
    private File merged;
    private ProcessAndroidResources task;

    @Before
    public void mergeResources() throws Exception {
        File resDir = tmp.newFolder("res");
        source = new File(resDir, "values/strings.xml");
        source.getParentFile().mkdirs();
        // The third line of the file holds the string element, which is the line the simulated
        // AAPT2 error names.
        Files.write(source.toPath(), Arrays.asList("<resources>", "", "  <string name=\"a\">@string/missing</string>",
                "</resources>"));
        File mergedDir = new File(tmp.getRoot(), "merged");
        merged = new File(mergedDir, "values/strings.xml");
        // The task's resource folder and its merge output folder are both the merged folder, and
        // the blame folder holds the log that maps merged files back to res.
        task = host.mergeResources(host.androidBuilder("25.0.2", tmp.getRoot()), resDir, mergedDir,
                new File(tmp.getRoot(), "blame"));
    }

    /** Runs compat's handler over AAPT2 output that reports ERROR in file. */
    private void runAapt2(Aapt2Compat compat, File file) throws Exception {
        Aapt2ProcessOutputHandler handler = compat.createAapt2ProcessOutputHandler(task);
        Aapt2ProcessOutput output = handler.createOutput();
        // Standard output carries a harmless line, so the tests also show that only the error
        // stream produces an error message.
        output.getStandardOutput().write("compiled\n".getBytes(UTF_8));
        // The error has the shape path, colon, line, "error:", text, which the handlers must
        // parse.
        output.getErrorOutput().write((file.getPath() + ":3: error: " + ERROR + "\n").getBytes(UTF_8));
        handler.handleOutput(output);
    }

    private void assertReportedAtSource() {
        List<Message> errors = host.messages.stream().filter(m -> m.getKind() == Message.Kind.ERROR)
                .collect(Collectors.toList());
        assertEquals(1, errors.size());
        assertEquals(ERROR, errors.get(0).getText());
        // The position must name the original res file, not the merged copy the error named, which
        // proves the blame log was consulted.
        assertEquals(source, errors.get(0).getSourceFilePositions().get(0).getFile().getSourceFile());
    }

    @Test
    public void errorInMergedFileIsReportedAtTheOriginalFile() throws Exception {
        runAapt2(Compat.AAPT2, merged);
        assertReportedAtSource();
    }

    @Test
    public void fileUnderADifferentResDirIsMovedToTheMergedFolderFirst() throws Exception {
        File processed = new File(tmp.newFolder("processed"), "values/strings.xml");
        processed.getParentFile().mkdirs();
        Files.copy(merged.toPath(), processed.toPath());
        // The error names a copy that is neither the merged file nor the source. With resDir
        // pointing at that copy's folder, the handler must first map the path into the merge
        // output folder, whose blame log entry then leads to the source.
        task.setResDir(new File(tmp.getRoot(), "processed"));
        runAapt2(Compat.AAPT2, processed);
        assertReportedAtSource();
    }

    private void assertRefusesOutputOf(Aapt2Compat compat, Aapt2Compat other) {
        Aapt2ProcessOutput foreign = other.createAapt2ProcessOutputHandler(task).createOutput();
        // Refusal is expected as IllegalStateException, the same type Aapt2Compat10 throws for an
        // output it did not create.
        assertThrows(IllegalStateException.class, () -> compat.createAapt2ProcessOutputHandler(task).handleOutput(foreign));
    }

    @Test
    public void refusesAnOutputItDidNotCreate() {
        assertRefusesOutputOf(Compat.AAPT2, new Aapt2Compat10());
    }

    @Test
    public void mergingLogVariantReportsAtTheOriginalFile() throws Exception {
        runAapt2(new Aapt2Compat15(), merged);
        assertReportedAtSource();
    }

    @Test
    public void withoutMergeBlameLogTheOutputGoesToTheLoggerAsItIs() throws Exception {
        Aapt2Compat compat = new Aapt2Compat10();
        assertRefusesOutputOf(compat, Compat.AAPT2);
        // getLogger returns a new proxy on every call, but every proxy appends to the same logged
        // list, so it does not matter which call the handler keeps.
        task = new ProcessAndroidResources() {
            @Override
            public Logger getLogger() {
                return (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
                        (proxy, method, args) -> {
                            logged.add(method.getName() + ": " + args[0]);
                            return null;
                        });
            }
        };
        runAapt2(compat, merged);
        // Both buffers are logged word for word, trailing newlines and the merged path included,
        // standard output first.
        assertEquals(Arrays.asList("info: compiled\n", "error: " + merged.getPath() + ":3: error: " + ERROR + "\n"), logged);
    }
}
