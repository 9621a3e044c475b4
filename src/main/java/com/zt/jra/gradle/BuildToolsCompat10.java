/*
 * Gets the build tools through the public AppPlugin.getAndroidBuilder accessor. For example, a
 * major revision of 23 yields true for zipalign of shared objects, and 22 yields false.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.AppPlugin;
import com.android.sdklib.BuildToolInfo;

import java.io.File;

public class BuildToolsCompat10 implements BuildToolsCompat {

   @Override
   public File getLocation(AppPlugin android) {
      return getBuildTools(android).getLocation();
   }

   @Override
   public boolean getZipalignSharedObjects(AppPlugin android) {
      return this.getBuildTools(android).getRevision().getMajor() >= 23;
   }

   private BuildToolInfo getBuildTools(AppPlugin android) {
      return android.getAndroidBuilder().getTargetInfo().getBuildTools();
   }
}
