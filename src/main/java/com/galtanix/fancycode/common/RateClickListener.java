/*
 * Button listener that passes its activity to MarketLauncher.openMarket when clicked; the about
 * dialog attaches it to the rate button.
 */
package com.galtanix.fancycode.common;

import android.app.Activity;
import android.view.View;

import com.galtanix.commons.dialog.MarketLauncher;

final class RateClickListener implements View.OnClickListener {
    final Activity activity;

    RateClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MarketLauncher.openMarket(activity);
    }
}
