/*
 * Stand-in for the Android Gradle plugin's ProcessAndroidResources task: the folders the AAPT2
 * compat classes read.
 */
package com.android.build.gradle.tasks;

import com.android.build.gradle.internal.tasks.BaseTask;

import java.io.File;

/**
 * Holds three folders in plain fields with getters and setters; each stays null until set.
 */
public class ProcessAndroidResources extends BaseTask {

    private File mergeBlameLogFolder;
    private File resDir;
    private File mergeResourcesOutputDir;

    public File getMergeBlameLogFolder() {
        return mergeBlameLogFolder;
    }

    public void setMergeBlameLogFolder(File mergeBlameLogFolder) {
        this.mergeBlameLogFolder = mergeBlameLogFolder;
    }

    public File getResDir() {
        return resDir;
    }

    public void setResDir(File resDir) {
        this.resDir = resDir;
    }

    public File getMergeResourcesOutputDir() {
        return mergeResourcesOutputDir;
    }

    public void setMergeResourcesOutputDir(File mergeResourcesOutputDir) {
        this.mergeResourcesOutputDir = mergeResourcesOutputDir;
    }
}
