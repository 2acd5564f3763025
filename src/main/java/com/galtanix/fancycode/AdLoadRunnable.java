/*
 * Attaches the main screen's ad view to its ad container and requests an ad. FancyCodeActivity
 * hands it to Delayer with a 1000 ms value during onCreate.
 */
package com.galtanix.fancycode;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

class AdLoadRunnable implements Runnable {

    private final FancyCodeActivity activity;
    private final AdRequest adData;

    AdLoadRunnable(FancyCodeActivity activity, AdRequest adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void run() {
        ((LinearLayout) activity.findViewById(R.id.main_ad_layout)).addView(activity.adView);
        activity.adView.loadAd(adData);
    }
}
