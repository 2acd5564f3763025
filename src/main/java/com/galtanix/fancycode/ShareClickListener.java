/*
 * Forwards share button clicks to PreviewActivity.shareQrCode, which writes a numbered PNG and
 * offers it to other apps.
 */
package com.galtanix.fancycode;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    ShareClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareQrCode();
    }
}
