/*
 * Stand-in for the Android Gradle plugin's AppPlugin (the "com.android.application" plugin).
 */
package com.android.build.gradle;

import com.android.builder.core.AndroidBuilder;

public class AppPlugin extends BasePlugin {

    public AppPlugin(AndroidBuilder androidBuilder) {
        super(androidBuilder);
    }
}
