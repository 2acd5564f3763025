/*
 * Starts PreviewActivity with the current form's content in the "content" extra, which
 * PreviewActivity passes to QrCodeSettings. The button is only enabled once a form exists and
 * reports checked.
 */
package com.galtanix.fancycode;

import android.content.Intent;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    private final FancyCodeActivity activity;

    PreviewClickListener(FancyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent().setClass(activity, PreviewActivity.class);
        intent.putExtra("content", activity.form.getContent());
        activity.startActivity(intent);
    }
}
