/*
 * Same reflective path as the other reflective variant, but Compat picks this class only when
 * BuildToolInfo.getRevision returns com.android.repository.Revision.
 */
package com.zt.jra.gradle;

import com.android.build.gradle.AppPlugin;
import com.android.build.gradle.BasePlugin;
import com.android.builder.core.AndroidBuilder;
import com.android.sdklib.BuildToolInfo;

import java.io.File;
import java.lang.reflect.Field;

public class BuildToolsCompat20 implements BuildToolsCompat {

   @Override
   public File getLocation(AppPlugin android) {
      return getBuildtools(android).getLocation();
   }

   @Override
   public boolean getZipalignSharedObjects(AppPlugin android) {
      return this.getBuildtools(android).getRevision().getMajor() >= 23;
   }

   /**
    * Looks up and reads the field on every call. Both reflective failures become RuntimeException.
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
