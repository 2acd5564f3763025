/*
 * When the overwrite prompt is cancelled, shows the last save dialog again for another name.
 */
package com.galtanix.commons.sdio;

import android.content.DialogInterface;

class ReshowOnCancelListener implements DialogInterface.OnCancelListener {
	final SaveAsDialog dialog;

	ReshowOnCancelListener(SaveAsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		this.dialog.dialog.show();
	}
}
