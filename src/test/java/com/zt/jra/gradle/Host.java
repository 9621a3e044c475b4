/*
 * Plays the host build for the tests. It is the ErrorReporter handed to each AndroidBuilder it
 * creates, so messages from the compat classes end up in its messages list, while sync issues are
 * dropped. androidBuilder makes a builder whose target's build tools come from a given revision
 * and folder. mergeResources copies a resource folder, records each copy in a merge blame log, and
 * returns a ProcessAndroidResources task over the copies. gson and projectLayout supply the JSON
 * setup and a ProjectLayout builder that tests finish or vary.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.android.builder.core.AndroidBuilder;
import com.android.builder.core.ErrorReporter;
import com.android.builder.model.SyncIssue;
import com.android.builder.sdk.TargetInfo;
import com.android.ide.common.blame.MergingLog;
import com.android.ide.common.blame.Message;
import com.android.ide.common.process.DefaultProcessExecutor;
import com.android.repository.Revision;
import com.android.sdklib.BuildToolInfo;
import com.android.utils.StdLogger;
import com.talnolio.jrebel.android.util.layout.ProjectLayout;
import com.zt.shaded.com.google.gson.Gson;
import com.zt.shaded.com.google.gson.GsonBuilder;
import com.zt.shaded.com.google.gson.TypeAdapter;
import com.zt.shaded.com.google.gson.stream.JsonReader;
import com.zt.shaded.com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The host's part, as a Gradle build that applies the Android plugin does it: the AndroidBuilder
 * and its target, the resource merge with its blame log, and the error reporter, which here
 * records the messages it receives.
 */
public class Host extends ErrorReporter {

    /**
     * Filled in arrival order by receiveMessage and never cleared, so each Host serves one
     * scenario.
     */
    public final List<Message> messages = new ArrayList<>();

    public Host() {
        super(EvaluationMode.STANDARD);
    }

    @Override
    public SyncIssue handleIssue(String data, int type, int severity, String msg) {
        // Sync issues are neither recorded nor reported, and the caller gets null back.
        return null;
    }

    @Override
    public void receiveMessage(Message message) {
        messages.add(message);
    }

    /**
     * An AndroidBuilder whose target has the build tools of this revision in this folder.
     */
    public AndroidBuilder androidBuilder(String revision, File buildToolsDir) {
        StdLogger logger = new StdLogger(StdLogger.Level.WARNING);
        // Passing this as the error reporter is what routes messages into the list. The Java
        // process executor throws UnsupportedOperationException on any call, so a path that starts
        // a Java process fails at once.
        AndroidBuilder builder = new AndroidBuilder("app", null, new DefaultProcessExecutor(logger),
                (processInfo, outputHandler) -> {
                    throw new UnsupportedOperationException("no Java processes here");
                }, this, logger, false);
        // Only build tools are set on the target. The revision string is parsed and the tool
        // locations are derived from buildToolsDir in the standard SDK layout.
        builder.setTargetInfo(new TargetInfo(null,
                BuildToolInfo.fromStandardDirectoryLayout(Revision.parseRevision(revision), buildToolsDir)));
        return builder;
    }

    /**
     * Copies every file of resDir into mergedDir, logs each copy in a merge blame log under
     * blameDir, and returns the resources task over the merged folder.
     */
    public ProcessAndroidResources mergeResources(AndroidBuilder builder, File resDir, File mergedDir, File blameDir)
            throws IOException {
        MergingLog mergingLog = new MergingLog(blameDir);
        // Files.walk is in try-with-resources because its stream keeps directory handles open
        // until closed.
        try (Stream<Path> files = Files.walk(resDir.toPath())) {
            Iterator<Path> sources = files.filter(Files::isRegularFile).iterator();
            while (sources.hasNext()) {
                Path source = sources.next();
                // The relative path is kept, so res/values/strings.xml becomes
                // mergedDir/values/strings.xml.
                Path merged = mergedDir.toPath().resolve(resDir.toPath().relativize(source));
                // Parent folders are created for each file because the merged tree starts out
                // absent, and REPLACE_EXISTING lets a second merge into the same folder overwrite
                // earlier copies.
                Files.createDirectories(merged.getParent());
                Files.copy(source, merged, StandardCopyOption.REPLACE_EXISTING);
                // Logging each copy from source to merged is what lets a position in a merged file
                // be traced back to its source.
                mergingLog.logCopy(source.toFile(), merged.toFile());
            }
        }
        // The log is written after all copies are recorded, so the handlers that read it later
        // find every entry.
        mergingLog.write();
        ProcessAndroidResources task = new ProcessAndroidResources();
        task.setAndroidBuilder(builder);
        task.setMergeBlameLogFolder(blameDir);
        // resDir and the merge output folder both point at mergedDir, and tests can later repoint
        // resDir to make the two differ.
        task.setResDir(mergedDir);
        task.setMergeResourcesOutputDir(mergedDir);
        return task;
    }

    /**
     * Gson as the plugin's callers configure it: with an adapter for paths, which Gson lacks.
     */
    public static Gson gson() {
        // registerTypeHierarchyAdapter covers every Path subclass, and nullSafe makes a null path
        // write and read as JSON null without reaching write or read.
        return new GsonBuilder().registerTypeHierarchyAdapter(Path.class, new TypeAdapter<Path>() {
            @Override
            public void write(JsonWriter out, Path path) throws IOException {
                out.value(path.toString());
            }

            @Override
            public Path read(JsonReader in) throws IOException {
                // A path is rebuilt from its string form with the default file system, so it
                // round-trips as long as it is read back on the same platform.
                return Paths.get(in.nextString());
            }
        }.nullSafe()).create();
    }

    /**
     * A description of an app project in projectRoot built with these build tools; the lists
     * stay empty.
     */
    public static ProjectLayout.Builder projectLayout(Path projectRoot, Path buildToolsDir, boolean zipalignSharedObjects) {
        // The SDK folder is taken as two levels above buildToolsDir, so /sdk/build-tools/25.0.2
        // gives /sdk; a buildToolsDir with fewer than two parents fails with a
        // NullPointerException. minSdkVersion is left unset, and ProjectLayoutTest reads it back
        // as null.
        return ProjectLayout.builder()
                .setProjectRoot(projectRoot)
                .setRebelDataDir(projectRoot.resolve("build/rebel"))
                .setBuildDirectory(projectRoot.resolve("build"))
                .setGradleTimings(Collections.emptyList())
                .setSdkDir(buildToolsDir.getParent().getParent())
                .setApplicationId("com.example.app")
                .setApplicationVariant("debug")
                .setApks(Collections.emptyList())
                .setBuildToolsDir(buildToolsDir)
                .setZipalignSharedObjects(zipalignSharedObjects)
                .setClasspathResourcesPath(Collections.emptyList())
                .setClassPath(Collections.emptyList())
                .setAnnotationProcessors(Collections.emptyList())
                .setBootClassPath(Collections.emptyList())
                .setResourcePackages(Collections.emptyList())
                .setAssetsFolder(projectRoot.resolve("src/main/assets"))
                .setGradleFiles(Collections.singletonList(projectRoot.resolve("build.gradle")))
                .setCompileSdkVersion("android-25")
                .setJrebelCompile(true)
                .setPreheated(false)
                .setDaggerMembersChanged(false)
                .setBuildSystemVersion("4.1")
                .setAndroidPluginVersion("2.3.0")
                .setRebelPluginVersion("1.0-SNAPSHOT")
                .setJackEnabled(false);
    }
}
