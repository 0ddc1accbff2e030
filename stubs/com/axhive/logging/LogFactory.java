/*
 * Offers only info-level logging through one shared instance.
 */
package com.axhive.logging;

import android.util.Log;

/**
 * Stand-in for the axhive logging library, which no registry serves: hands each message on to
 * android.util.Log, tagged with the calling class's simple name.
 */
public final class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory get() {
        return INSTANCE;
    }

    public void i(Class<?> source, String message) {
        Log.i(source.getSimpleName(), message);
    }
}
