package com.galtanix.commons.dialog;

import android.content.DialogInterface;

/**
 * Forwards a cancel as a click on the neutral button.
 */
final class DialogCancelForwarder implements DialogInterface.OnCancelListener {

    final DialogInterface.OnClickListener listener;

    DialogCancelForwarder(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel arrives as a neutral button click, so the listener treats a back press the same
        // as Close.
        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
