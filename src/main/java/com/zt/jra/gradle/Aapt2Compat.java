package com.zt.jra.gradle;

import com.android.build.gradle.tasks.ProcessAndroidResources;
import com.zt.jra.gradle.aapt2.Aapt2ProcessOutputHandler;

/**
 * Creates AAPT2 process output handlers using the Android Gradle plugin APIs
 * available in the current plugin version.
 */
public interface Aapt2Compat {
    /**
     * Compat chooses one implementation at class load time, depending on which plugin classes and
     * constructors exist.
     */
    Aapt2ProcessOutputHandler createAapt2ProcessOutputHandler(ProcessAndroidResources processResources);

}
