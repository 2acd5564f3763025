/*
 * Applies an error-correction choice from the dialog. The tapped position selects a string from
 * the values array, QrCodeSettings is updated (and notifies its listener if the level changed),
 * the same string is committed under the key Preferences reads next time, and the dialog closes.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ErrorCorrectionClickListener implements DialogInterface.OnClickListener {
    final QrCodeSettings params;
    final String[] values;
    final Context context;

    ErrorCorrectionClickListener(final QrCodeSettings params, final String[] values, final Context context) {
        this.params = params;
        this.values = values;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        params.setErrorCorrectionLevel(values[which]);
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The key must match the one Preferences.getErrorCorrectionLevel reads, or the choice
        // would not survive a restart.
        editor.putString("error_correction_level", values[which]);
        editor.commit();
        dialog.dismiss();
    }
}
