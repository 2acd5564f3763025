/*
 * Regenerates the preview on every settings change. A fresh QrCodeTask is built each time because
 * an AsyncTask instance can execute only once.
 */
package com.galtanix.fancycode;

import android.widget.CompoundButton;

class PreviewRegenerateListener implements CompoundButton.OnCheckedChangeListener {

    private final PreviewActivity activity;

    PreviewRegenerateListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean checked) {
        new QrCodeTask(activity).execute();
    }
}
