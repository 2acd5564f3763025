package com.galtanix.commons.eula;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when the EULA dialog is cancelled.
 */
final class EulaCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    EulaCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling counts as declining: the activity finishes and nothing is stored.
        Eula.finishActivity(activity);
    }
}
