/*
 * Runs the compat layer end to end from the command line. It reads the build tools revision from
 * source.properties, builds an AppPlugin over Host's AndroidBuilder, and prints which
 * implementation each Compat field holds, along with the build tools answers. It then merges the
 * resource folder into the work folder and feeds standard input to the chosen AAPT2 handler as
 * error output. It prints the messages Host received with their positions. Finally it writes a
 * ProjectLayout built from the same folders as JSON and reads it back to check equality.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.AppPlugin;
import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.android.builder.core.AndroidBuilder;
import com.android.ide.common.blame.Message;
import com.talnolio.jrebel.android.util.layout.ProjectLayout;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutput;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;
import com.zt.shaded.com.google.gson.TypeAdapter;

import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Runs the library as the plugin does inside a Gradle build that applies the Android plugin.
 * Arguments: an SDK build tools folder, a resource folder and a work folder; standard input is
 * the output of an AAPT2 run over the merged resources.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File buildToolsDir = new File(args[0]).getAbsoluteFile();
        File resDir = new File(args[1]).getAbsoluteFile();
        File workDir = new File(args[2]).getAbsoluteFile();
        Properties sourceProperties = new Properties();
        try (Reader reader = new FileReader(new File(buildToolsDir, "source.properties"))) {
            sourceProperties.load(reader);
        }

        Host host = new Host();
        // getProperty gives null when Pkg.Revision is missing, and that null goes straight to the
        // revision parser.
        AndroidBuilder builder = host.androidBuilder(sourceProperties.getProperty("Pkg.Revision"), buildToolsDir);
        AppPlugin android = new AppPlugin(builder);
        for (Field field : Compat.class.getFields()) {
            // field.get(null) works only for static fields, so every public field of Compat is
            // expected to be static here.
            System.out.println(field.getName() + ": " + field.get(null).getClass().getSimpleName());
        }
        boolean zipalignSharedObjects = Compat.BUILDTOOLS.getZipalignSharedObjects(android);
        System.out.println("build tools: " + Compat.BUILDTOOLS.getLocation(android));
        System.out.println("zipalign shared objects: " + zipalignSharedObjects);

        ProcessAndroidResources task = host.mergeResources(builder, resDir, new File(workDir, "merged"),
                new File(workDir, "blame"));
        Aapt2ProcessOutputHandler handler = Compat.AAPT2.createAapt2ProcessOutputHandler(task);
        Aapt2ProcessOutput output = handler.createOutput();
        // The stream is closed once standard input ends, so all writes are finished before
        // handleOutput reads the buffer.
        try (OutputStream errorOutput = output.getErrorOutput()) {
            byte[] buffer = new byte[8192];
            // read blocks until some bytes arrive and returns -1 at the end of input, which ends
            // the loop.
            for (int n; (n = System.in.read(buffer)) > 0; ) {
                errorOutput.write(buffer, 0, n);
            }
        }
        handler.handleOutput(output);
        for (Message message : host.messages) {
            System.out.println(message.getKind() + ": " + message.getText() + " at " + message.getSourceFilePositions());
        }

        // The zipalign answer computed from the plugin above is carried into the layout; every
        // other property comes from Host's fixed values.
        ProjectLayout layout = Host.projectLayout(workDir.toPath(), buildToolsDir.toPath(), zipalignSharedObjects).build();
        TypeAdapter<ProjectLayout> adapter = ProjectLayout.typeAdapter(Host.gson());
        String json = adapter.toJson(layout);
        System.out.println(json);
        System.out.println("read back equal: " + adapter.fromJson(json).equals(layout));
    }
}
