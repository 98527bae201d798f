/*
 * Two shared loggers that differ only in their always flag. Both write errors under one tag. The
 * static isDebug switch decides whether the debug logger writes.
 */
package com.dramevex.gamesdk.log;

import android.util.Log;

/**
 * The SDK's log. debug() writes only after setDebug(true); dev() always writes.
 */
public class Logger {

    private static final String TAG = "hero_sdk_log";
    /**
     * One flag for the whole process; setDebug changes the debug logger's behaviour for every
     * caller.
     */
    private static boolean isDebug;
    private static final Logger DEBUG = new Logger(false);
    private static final Logger DEV = new Logger(true);

    private final boolean always;

    private Logger(boolean always) {
        this.always = always;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static Logger debug() {
        return DEBUG;
    }

    public static Logger dev() {
        return DEV;
    }

    public void e(String msg) {
        // The dev logger always writes; the debug logger writes only while isDebug is true.
        if (always || isDebug) {
            Log.e(TAG, msg);
        }
    }
}
