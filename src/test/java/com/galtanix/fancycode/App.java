/*
 * Test helper that launches the app the way the launcher does and drains the main looper
 * afterwards. Callers get the controller so they can pause, stop and destroy one activity and then
 * start a fresh one.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: through the manifest's launcher intent.
 */
final class App {

    private App() {
    }

    @SuppressWarnings("unchecked")
    static ActivityController<FancyCodeActivity> start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher intent rather than from a name in
        // the code. The unchecked casts hold only while that intent points at FancyCodeActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<FancyCodeActivity> controller =
                (ActivityController<FancyCodeActivity>) Robolectric.buildActivity(main, launch).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
