/*
 * Attaches the preview screen's ad view to its ad container and loads the request. PreviewActivity
 * schedules it through Delayer, and because a view can have only one parent, it can run only once
 * per adView.
 */
package com.galtanix.fancycode;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

class PreviewAdRunnable implements Runnable {
    private final PreviewActivity activity;
    private final AdRequest adData;

    PreviewAdRunnable(PreviewActivity activity, AdRequest adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void run() {
        ((LinearLayout) activity.findViewById(R.id.preview_ad_layout)).addView(activity.adView);
        activity.adView.loadAd(adData);
    }
}
