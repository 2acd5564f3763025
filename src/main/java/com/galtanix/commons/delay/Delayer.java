package com.galtanix.commons.delay;

import android.app.Activity;

/**
 * Causes certain events to happen after a delay.
 */
public class Delayer {

    /**
     * Runs immediately.
     *
     * @param runnable what to run
     */
    public static void runImmediately(Runnable runnable) {
        // Runs synchronously on the caller's thread.
        runnable.run();
    }

    /**
     * Runs after a certain delay in millisec.
     *
     * @param activity the activity on which to run
     * @param delayMillis how long to wait to execute
     * @param runnable what to run
     */
    public static void runDelayed(Activity activity, long delayMillis, Runnable runnable) {
        // A zero or negative delay runs at once on the caller's thread, which may not be the UI
        // thread. A positive delay always ends up on the activity's UI thread.
        if (delayMillis > 0) {
            new DelayedRunnable(delayMillis, activity, runnable).start();
        } else {
            runImmediately(runnable);
        }
    }

}
