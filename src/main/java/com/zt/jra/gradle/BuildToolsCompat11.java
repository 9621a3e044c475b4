/*
 * Reads the build tools from AndroidBuilder, taking it from BasePlugin's androidBuilder field by
 * reflection.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.AppPlugin;
import com.android.build.gradle.BasePlugin;
import com.android.builder.core.AndroidBuilder;
import com.android.sdklib.BuildToolInfo;

import java.io.File;
import java.lang.reflect.Field;

public class BuildToolsCompat11 implements BuildToolsCompat {

   @Override
   public File getLocation(AppPlugin android) {
      return getBuildtools(android).getLocation();
   }

   @Override
   public boolean getZipalignSharedObjects(AppPlugin android) {
      return this.getBuildtools(android).getRevision().getMajor() >= 23;
   }

   /**
    * The field is looked up and made accessible again on every call. A missing or unreadable field
    * is rethrown as RuntimeException.
    */
   private BuildToolInfo getBuildtools(AppPlugin android) {
      try {
         Field f = BasePlugin.class.getDeclaredField("androidBuilder");
         f.setAccessible(true);
         AndroidBuilder builder = (AndroidBuilder) f.get(android);
         return builder.getTargetInfo().getBuildTools();
      } catch (NoSuchFieldException | IllegalAccessException e) {
         throw new RuntimeException(e);
      }
   }
}
