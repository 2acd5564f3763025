/*
 * Sleeps on its own thread for the given delay, then posts the runnable to the activity's UI
 * thread. Delayer.runDelayed starts it only for positive delays and runs the runnable directly
 * otherwise.
 */
package com.galtanix.commons.delay;

import android.app.Activity;

/**
 * Delayed runnable in thread
 */
final class DelayedRunnable extends Thread {

    final Activity activity;
    final long delayMillis;
    final Runnable runnable;

    DelayedRunnable(long delayMillis, Activity activity, Runnable runnable) {
        this.delayMillis = delayMillis;
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // An interrupt during the sleep is caught here, so the runnable is then never posted.
        try {
            Thread.sleep(delayMillis);
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            // ignored
        }
    }
}
