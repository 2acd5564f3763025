/*
 * Handles a row tap in the content-type choice dialog. The tapped position is mapped to a value
 * from the same resource the dialog rows were built from, the value goes to
 * ContentType.setContentType (which notifies its listener on change), and then the dialog is
 * closed.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.content.DialogInterface;

import com.galtanix.fancycode.R;

final class ContentTypeClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ContentType contentType;

    ContentTypeClickListener(final Context context, final ContentType contentType) {
        this.context = context;
        this.contentType = contentType;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which indexes R.array.content_type_values, so that array must be in the same order as
        // the content_type_keys labels shown as rows.
        final String[] values = context.getResources().getStringArray(R.array.content_type_values);
        contentType.setContentType(values[which]);
        dialog.dismiss();
    }
}
