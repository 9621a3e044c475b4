/*
 * Probes the Android plugin classes on the classpath once, in the static initializer, and stores
 * one implementation of each compatibility interface in a public static field. Each probe uses a
 * reflection helper that returns false, rather than throwing, when a class, field, method or
 * constructor is missing or has another return or field type. Within each group the checks run
 * from one API shape to the next, and the first match wins. The final else branch is the fallback.
 */
package com.zt.jra.gradle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The Android plugin APIs used here change between plugin releases.
 * This class picks the matching version of the used logic from the
 * compatibility utility classes.
 */
public class Compat {

  /**
   * Assigned in the static block below, which runs when Compat is first initialized.
   */
  public static AarCompat AAR;
  public static VariantCompat VARIANTS;
  public static TransformCompat TRANSFORM;
  public static BuildToolsCompat BUILDTOOLS;
  public static SigningCompat SIGNING;
  public static JackCompat JACK;
  public static ResourcesCompat RESOURCES;
  public static SymbolsCompat SYMBOLS;
  public static DataBindingCompat DATABINDING;
  public static Aapt2Compat AAPT2;

  static {
    // AAR
    if (methodExists("com.android.builder.core.VariantConfiguration", "getFlatCompileAndroidLibraries",
        "com.google.common.collect.ImmutableList")) {
      // getMethod matches by name and parameters only, so both of the first two checks find the
      // same method. The return type name then decides: ImmutableList selects AarCompat23c3, and
      // List selects AarCompat23c2.
      AAR = new AarCompat23c3();
    } else if (methodExists("com.android.builder.core.VariantConfiguration", "getFlatCompileAndroidLibraries",
                            "java.util.List")) {
      AAR = new AarCompat23c2();
    } else if (methodExists("com.android.builder.core.VariantConfiguration", "getCompileAndroidLibraries",
                            "java.util.List")) {
      AAR = new AarCompat22();
    } else if (!fieldExists("com.android.build.gradle.internal.variant.BaseVariantData", "javaCompileTask",
                            "org.gradle.api.tasks.compile.JavaCompile")) {
      // This check is negated. AarCompat15 is chosen when BaseVariantData has no public
      // javaCompileTask field of type JavaCompile, and AarCompat10 when it has one.
      AAR = new AarCompat15();
    } else {
      AAR = new AarCompat10();
    }

    // VARIANTS
    if (methodExists("com.android.build.gradle.AppExtension", "getApplicationVariants", "org.gradle.api.DomainObjectSet")) {
      VARIANTS = new VariantCompat15();
    } else {
      VARIANTS = new VariantCompat10();
    }

    // TRANSFORM
    if (classExists("com.android.build.api.transform.Transform")) {
      TRANSFORM = new TransformCompat15();
    } else {
      TRANSFORM = new TransformCompat10();
    }

    // BUILDTOOLS

    if (methodExists("com.android.sdklib.BuildToolInfo", "getRevision", "com.android.repository.Revision")) {
      // A getRevision returning com.android.repository.Revision picks BuildToolsCompat20.
      // Otherwise, a missing public AppPlugin.getAndroidBuilder picks BuildToolsCompat11, which
      // reads the field reflectively. If the accessor exists, BuildToolsCompat10 calls it
      // directly.
      BUILDTOOLS = new BuildToolsCompat20();
    } else if (!methodExists("com.android.build.gradle.AppPlugin", "getAndroidBuilder", "com.android.builder.core.AndroidBuilder")) {
      BUILDTOOLS = new BuildToolsCompat11();
    } else {
      BUILDTOOLS = new BuildToolsCompat10();
    }

    // SIGNING
    if (fieldExists("com.android.build.gradle.internal.variant.ApkVariantOutputData", "packageAndroidArtifactTask",
                    "com.android.build.gradle.tasks.PackageAndroidArtifact")) {
      SIGNING = new SigningCompat22();
    } else if (methodExists("com.android.build.gradle.tasks.PackageApplication", "setSigningConfig", "void",
                            "com.android.build.gradle.internal.dsl.CoreSigningConfig")) {
      SIGNING = new SigningCompat13();
    } else {
      SIGNING = new SigningCompat10();
    }

    // JACK
    if (!methodExists("com.android.build.gradle.internal.dsl.BuildType", "getJackOptions",
                      "com.android.build.gradle.internal.dsl.JackOptions")) {
      // Also negated: without a public BuildType.getJackOptions returning JackOptions,
      // JackCompat10 is used.
      JACK = new JackCompat10();
    } else {
      JACK = new JackCompat22();
    }

    // RESOURCES
    if (methodExists("com.android.build.gradle.tasks.MergeResources", "setProcessResources", "void", boolean.class)) {
      // boolean.class is a Class, not a String, so these calls resolve to the Class overload of
      // methodExists, which can express a primitive parameter.
      RESOURCES = new ResourcesCompat23c2();
    } else {
      if (methodExists("com.android.build.gradle.tasks.MergeResources", "setCrunchPng", "void", boolean.class)) {
        RESOURCES = new ResourcesCompat11();
      } else {
        RESOURCES = new ResourcesCompat10();
      }
    }

    // SYMBOLS
    if (methodExists("com.android.build.gradle.tasks.ProcessAndroidResources", "getInputFilesFromLibraries", "java.util.List")) {
      SYMBOLS = new SymbolsCompat22();
    } else {
      SYMBOLS = new SymbolsCompat10();
    }

    // DATA BINDING
    if (classExists("com.android.builder.model.DataBindingOptions")) {
      DATABINDING = new DataBindingCompat15();
    } else {
      DATABINDING = new DataBindingCompat10();
    }

    // AAPT2
    if (classExists("com.android.ide.common.blame.MergingLog")) {
      // Only checked once MergingLog exists: a public constructor taking Function and
      // MessageReceiver selects Aapt2Compat24, otherwise Aapt2Compat15.
      if (constructorExists("com.android.ide.common.blame.MergingLogRewriter", "java.util.function.Function", "com.android.ide.common.blame.MessageReceiver")) {
        AAPT2 = new Aapt2Compat24();
      } else {
        AAPT2 = new Aapt2Compat15();
      }
    } else {
      AAPT2 = new Aapt2Compat10();
    }
  }

  /**
   * Class.forName also initializes the probed class. Its result is never null, so the comparison
   * only turns a successful load into true.
   */
  private static boolean classExists(String className) {
    try {
      return Class.forName(className) != null;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * getField sees public fields only, inherited ones included. The type is compared by its fully
   * qualified name.
   */
  private static boolean fieldExists(String className, String fieldName, String fieldType) {
    try {
      Class<?> clazz = Class.forName(className);
      Field f = clazz.getField(fieldName);
      return f.getType().getName().equals(fieldType);
    } catch (NoSuchFieldException | ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Every parameter type name must load, and only public constructors are found.
   */
  private static boolean constructorExists(String className, String... paramTypeNames) {
    try {
      Class<?> clazz = Class.forName(className);
      Class[] paramTypes = new Class[paramTypeNames.length];
      for (int i = 0; i < paramTypes.length; i++) {
        paramTypes[i] = Class.forName(paramTypeNames[i]);
      }
      return clazz.getConstructor(paramTypes) != null;
    } catch (NoSuchMethodException | ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Class.forName cannot load primitive names such as boolean, so such a parameter here returns
   * false. returnTypeName may still be void, because it is compared with Class.getName.
   */
  private static boolean methodExists(String className, String methodName, String returnTypeName, String... paramTypeNames) {
    try {
      Class<?> clazz = Class.forName(className);
      Class[] paramTypes = new Class[paramTypeNames.length];
      for (int i = 0; i < paramTypes.length; i++) {
        paramTypes[i] = Class.forName(paramTypeNames[i]);
      }
      Method m = clazz.getMethod(methodName, paramTypes);
      return m.getReturnType().getName().equals(returnTypeName);
    } catch (NoSuchMethodException | ClassNotFoundException e) {
      // Only these two exceptions turn into false; any other error while loading a class escapes
      // the static initializer.
      return false;
    }
  }

  /**
   * The required firstParam keeps this overload apart from the String varargs one. It is put first
   * in the array, ahead of otherParams.
   */
  private static boolean methodExists(String className, String methodName, String returnTypeName, Class firstParam, Class... otherParams) {
    try {
      Class<?> clazz = Class.forName(className);
      Class<?>[] paramTypes = new Class<?>[otherParams.length + 1];
      paramTypes[0] = firstParam;
      System.arraycopy(otherParams, 0, paramTypes, 1, otherParams.length);
      Method m = clazz.getMethod(methodName, paramTypes);
      return m.getReturnType().getName().equals(returnTypeName);
    } catch (NoSuchMethodException | ClassNotFoundException e) {
      return false;
    }
  }
}
