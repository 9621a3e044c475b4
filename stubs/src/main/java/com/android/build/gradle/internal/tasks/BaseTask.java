/*
 * Stand-in for the Android Gradle plugin's BaseTask. A plain class rather than a Gradle
 * DefaultTask, so that it can be created outside a Gradle build; its logger is Gradle's own.
 */
package com.android.build.gradle.internal.tasks;

import com.android.builder.core.AndroidBuilder;

import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;

public abstract class BaseTask {

    /** Read by reflection in Aapt2Compat15 and Aapt2Compat24. */
    private AndroidBuilder androidBuilder;

    public void setAndroidBuilder(AndroidBuilder androidBuilder) {
        this.androidBuilder = androidBuilder;
    }

    public Logger getLogger() {
        return Logging.getLogger(getClass());
    }
}
