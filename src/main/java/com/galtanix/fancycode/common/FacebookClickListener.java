/*
 * Button listener that asks IntentLauncher to open a fixed web address, using the activity it was
 * created with.
 */
package com.galtanix.fancycode.common;

import android.app.Activity;
import android.view.View;

import com.galtanix.commons.dialog.IntentLauncher;

final class FacebookClickListener implements View.OnClickListener {
    final Activity activity;

    FacebookClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentLauncher.startViewIntent(activity, "http://www.facebook.com/ExampleApp");
    }
}
