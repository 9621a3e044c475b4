/*
 * Stand-in for the Android Gradle plugin's LoggerWrapper: adapts Gradle's Logger to the
 * Android tools' ILogger.
 */
package com.android.build.gradle.internal;

import com.android.utils.ILogger;

import org.gradle.api.logging.Logger;

/**
 * Forwards each ILogger call to a Gradle Logger, formatting with String.format; verbose goes to
 * debug.
 */
public class LoggerWrapper implements ILogger {

    private final Logger logger;

    public LoggerWrapper(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void error(Throwable throwable, String msgFormat, Object... args) {
        logger.error(msgFormat == null ? "" : String.format(msgFormat, args), throwable);
    }

    @Override
    public void warning(String msgFormat, Object... args) {
        logger.warn(String.format(msgFormat, args));
    }

    @Override
    public void info(String msgFormat, Object... args) {
        logger.info(String.format(msgFormat, args));
    }

    @Override
    public void verbose(String msgFormat, Object... args) {
        logger.debug(String.format(msgFormat, args));
    }
}
