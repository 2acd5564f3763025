/*
 * Applies an image-size choice from the dialog. The tapped position picks a size key from the
 * values array, QrCodeSettings converts the key to pixels and notifies its listener on change, the
 * key itself is committed under "image_size", and the dialog is dismissed.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ImageSizeClickListener implements DialogInterface.OnClickListener {
    final QrCodeSettings params;
    final String[] values;
    final Context context;

    ImageSizeClickListener(final QrCodeSettings params, final String[] values, final Context context) {
        this.params = params;
        this.values = values;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        params.setImageSize(values[which]);
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The key (such as "large") is stored, not the pixel count, because
        // Preferences.getImageSize reads and checks keys.
        editor.putString("image_size", values[which]);
        editor.commit();
        dialog.dismiss();
    }
}
