package com.galtanix.commons.dialog;

import android.app.Activity;

/**
 * Opens Google Play page for this application (or others).
 */
public class MarketLauncher {

    /**
     * Opens the application in Google Play
     *
     * @param activity the application activity
     */
    public static void openMarket(Activity activity) {
        openMarket(activity, activity.getPackageName());
    }

    /**
     * Opens an app in Google Play
     *
     * @param activity the application activity
     * @param marketPkg the app to view
     */
    public static void openMarket(Activity activity, String marketPkg) {
        // The package name is appended unescaped. If no app handles market: URIs, IntentLauncher
        // only logs the failure.
        IntentLauncher.startViewIntent(activity, "market://details?id=" + marketPkg);
    }

}
