/*
 * Stand-in for the ad SDK's banner view (the SDK is not served here). It is an empty view that
 * shows and loads no ad, so it takes no room; the app only attaches it and drives its lifecycle.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** No ad is shown, so the view measures to 0 x 0 and leaves the screen to the app. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** No ad is shown, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    /** No ad is fetched, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing to resume. */
    public void resume() {
    }

    /** Nothing to pause. */
    public void pause() {
    }

    /** Nothing to release. */
    public void destroy() {
    }
}
