package com.galtanix.commons.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Utility methods for {@link android.content.Intent}s.
 */
public class IntentLauncher {

    /**
     * Opens an Intent.
     *
     * @param activity the application activity
     * @param uri the URI to view
     */
    public static void startViewIntent(Activity activity, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The view is launched with NEW_TASK and CLEAR_TOP set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e("IntentHelper", anfe.toString(), anfe);
        }
    }

    /**
     * Opens an Intent.
     *
     * @param activity the application activity
     * @param uri the URI to view
     */
    public static void startViewIntent(Activity activity, String uri) {
        // The string is parsed without validation.
        startViewIntent(activity, Uri.parse(uri));
    }

}
