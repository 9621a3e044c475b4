/*
 * An immutable value holding what is known about one Android project build: its directories, SDK
 * and build tools locations, APK and resource splits, signing settings, class paths, Gradle
 * timings and plugin version strings. Instances are made only through the generated builder,
 * either fresh from builder() or by copying one with toBuilder() and changing some values.
 * typeAdapter supplies the generated Gson adapter that reads and writes the same properties as
 * JSON. Every abstract getter here starts with get or is, so the property name is the getter name
 * without that prefix, and each builder setter must use that same name.
 */
package com.talnolio.jrebel.android.util.layout;

import com.google.auto.value.AutoValue;
import com.talnolio.jrebel.android.util.json.Timing;
import com.zt.shaded.com.google.gson.Gson;
import com.zt.shaded.com.google.gson.TypeAdapter;

import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.Nullable;

// @formatter:off
@AutoValue
public abstract class ProjectLayout {

    abstract public Path getProjectRoot();
    abstract public Path getRebelDataDir();
    abstract public Path getBuildDirectory();
    abstract public List<Timing> getGradleTimings();
    abstract public Path getSdkDir();
    abstract public String getApplicationId();
    abstract public String getApplicationVariant();
    abstract public List<SplitArtifact> getApks();
    abstract public Path getBuildToolsDir();
    /**
     * Filled from the build tools revision check in BuildToolsCompat, which gives true for a major
     * revision of 23 or more.
     */
    abstract public boolean getZipalignSharedObjects();
    @Nullable abstract public Path getStoreFile();
    @Nullable abstract public String getStoreType();
    @Nullable abstract public String getStorePassword();
    @Nullable abstract public String getKeyAlias();
    @Nullable abstract public String getKeyPassword();
    abstract public List<Path> getClasspathResourcesPath();
    abstract public List<ClasspathEntry> getClassPath();
    abstract public List<String> getAnnotationProcessors();
    abstract public List<Path> getBootClassPath();
    abstract public List<SplitArtifact> getResourcePackages();
    abstract public Path getAssetsFolder();
    abstract public List<Path> getGradleFiles();
    abstract public String getCompileSdkVersion();
    abstract public boolean isJrebelCompile();
    /**
     * Nullable because a reason is only present in some builds; leaving it unset keeps it null.
     */
    @Nullable abstract public String getDisabledIncReason();
    abstract public boolean isPreheated();
    abstract public boolean getDaggerMembersChanged();
    abstract public String getBuildSystemVersion();
    abstract public String getAndroidPluginVersion();
    abstract public String getRebelPluginVersion();
    /**
     * Boxed Integer rather than int so that an SDK level that was not given can stay null instead
     * of being forced to a number.
     */
    @Nullable abstract public Integer getMinSdkVersion();
    @Nullable abstract public Integer getTargetSdkVersion();
    abstract public boolean isJackEnabled();

    /**
     * Returns a builder pre-filled with every property of this instance, which is how a changed
     * copy is made without touching the original.
     */
    abstract public Builder toBuilder();

    /**
     * The adapter class is nested in the generated AutoValue_ProjectLayout, while the builder
     * lives in $AutoValue_ProjectLayout; renaming a getter changes the property the adapter reads
     * and writes.
     */
    public static TypeAdapter<ProjectLayout> typeAdapter(Gson gson) {
        return new AutoValue_ProjectLayout.GsonTypeAdapter(gson);
    }

    /**
     * Starts with no property set, so every required property must be given before build()
     * succeeds.
     */
    public static Builder builder() {
        return new $AutoValue_ProjectLayout.Builder();
    }

    /**
     * Setter names must match the getter property names exactly; setJrebelCompile pairs with
     * isJrebelCompile and setPreheated with isPreheated.
     */
    @AutoValue.Builder
    public static abstract class Builder {
        abstract public Builder setProjectRoot(Path projectRoot);
        abstract public Builder setRebelDataDir(Path rebelDataDir);
        abstract public Builder setBuildDirectory(Path buildDirectory);
        abstract public Builder setGradleTimings(List<Timing> gradleTimings);
        abstract public Builder setSdkDir(Path sdkDir);
        abstract public Builder setApplicationId(String applicationId);
        abstract public Builder setApplicationVariant(String applicationVariant);
        abstract public Builder setApks(List<SplitArtifact> apks);
        abstract public Builder setBuildToolsDir(Path buildToolsDir);
        abstract public Builder setZipalignSharedObjects(boolean zipalignSharedObjects);
        abstract public Builder setStoreFile(Path storeFile);
        abstract public Builder setStoreType(String storeType);
        abstract public Builder setStorePassword(String storePassword);
        abstract public Builder setKeyAlias(String keyAlias);
        abstract public Builder setKeyPassword(String keyPassword);
        abstract public Builder setClasspathResourcesPath(List<Path> classpathResourcesPath);
        abstract public Builder setClassPath(List<ClasspathEntry> classPath);
        abstract public Builder setAnnotationProcessors(List<String> annotationProcessors);
        abstract public Builder setBootClassPath(List<Path> bootClassPath);
        abstract public Builder setResourcePackages(List<SplitArtifact> resourcePackages);
        abstract public Builder setAssetsFolder(Path assetsFolder);
        abstract public Builder setGradleFiles(List<Path> gradleFiles);
        abstract public Builder setCompileSdkVersion(String compileSdkVersion);
        abstract public Builder setJrebelCompile(boolean jrebelCompile);
        abstract public Builder setDisabledIncReason(String disabledIncReason);
        abstract public Builder setDaggerMembersChanged(boolean daggerMembersChanged);
        abstract public Builder setPreheated(boolean preheated);
        abstract public Builder setBuildSystemVersion(String buildSystemVersion);
        abstract public Builder setAndroidPluginVersion(String androidPluginVersion);
        abstract public Builder setRebelPluginVersion(String rebelPluginVersion);
        abstract public Builder setMinSdkVersion(Integer minSdkVersion);
        abstract public Builder setTargetSdkVersion(Integer targetSdkVersion);
        abstract public Builder setJackEnabled(boolean jackEnabled);

        /**
         * Checks that all required properties were set and creates the immutable instance.
         */
        abstract public ProjectLayout build();
    }

}
