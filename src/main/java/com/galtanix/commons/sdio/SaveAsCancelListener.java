/*
 * Forwards cancelling of the save-as dialog to SaveAsDialog's optional cancel listener; with none
 * set, nothing further happens.
 */
package com.galtanix.commons.sdio;

import android.content.DialogInterface;

class SaveAsCancelListener implements DialogInterface.OnCancelListener {
	final SaveAsDialog dialog;

	SaveAsCancelListener(SaveAsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onCancel(dialogInterface);
		}
	}
}
