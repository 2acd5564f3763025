/*
 * Forwards save button clicks to PreviewActivity.saveQrCode, which opens the save-as dialog.
 */
package com.galtanix.fancycode;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    SaveClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveQrCode();
    }
}
