/*
 * Applies a quiet-zone choice from the dialog. The string at the tapped position is parsed to an
 * int for QrCodeSettings.setQuietZone, which clamps it and notifies on change. The unparsed string
 * is then committed under "quiet_zone", the key Preferences.getQuietZone reads.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class QuietZoneClickListener implements DialogInterface.OnClickListener {
    final QrCodeSettings params;
    final String[] values;
    final Context context;

    QuietZoneClickListener(final QrCodeSettings params, final String[] values, final Context context) {
        this.params = params;
        this.values = values;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Each entry of the values array must be a decimal integer string; otherwise parseInt
        // throws NumberFormatException here, before anything is saved.
        params.setQuietZone(Integer.parseInt(values[which]));
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("quiet_zone", values[which]);
        editor.commit();
        dialog.dismiss();
    }
}
