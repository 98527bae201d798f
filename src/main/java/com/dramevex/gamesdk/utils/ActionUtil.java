/*
 * Hands work to the main thread through a new Handler on the main Looper for each call.
 */
package com.dramevex.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ActionUtil {

    /**
     * Runs the runnable on the main thread, after what is already queued there.
     */
    public static void mainUIRun(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
