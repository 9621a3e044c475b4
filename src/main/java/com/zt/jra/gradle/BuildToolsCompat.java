package com.zt.jra.gradle;

import com.android.build.gradle.AppPlugin;

import java.io.File;

/**
 * Moves version specific code that deal with build tools into separate versioned classes.
 */
public interface BuildToolsCompat {
   
   /**
    * Returns the location of directory that contains Android build tools
    * 
    * @param android - application plugin instance
    */
   public File getLocation(AppPlugin android);
   
   /**
    * Check if build tools version supports zipalign shared objects feature
    * 
    * @param android - application plugin instance
    */
   public boolean getZipalignSharedObjects(AppPlugin android);

}
