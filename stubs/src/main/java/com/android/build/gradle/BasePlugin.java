/*
 * Stand-in for the Android Gradle plugin's BasePlugin: only what the compat classes call.
 * In the real plugin apply() creates the AndroidBuilder from the SDK; here it is handed in.
 */
package com.android.build.gradle;

import com.android.builder.core.AndroidBuilder;

public abstract class BasePlugin {

    /** Read by reflection in BuildToolsCompat11 and BuildToolsCompat20. */
    private AndroidBuilder androidBuilder;

    protected BasePlugin(AndroidBuilder androidBuilder) {
        this.androidBuilder = androidBuilder;
    }

    public AndroidBuilder getAndroidBuilder() {
        return androidBuilder;
    }
}
