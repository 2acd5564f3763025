/*
 * Handles the negative button of the license dialog by finishing the activity, the same outcome as
 * cancelling the dialog through EulaCancelListener.
 */
package com.galtanix.commons.eula;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when the EULA is declined.
 */
final class EulaDeclineListener implements DialogInterface.OnClickListener {
    final Activity activity;

    EulaDeclineListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Eula.finishActivity(activity);
    }
}
