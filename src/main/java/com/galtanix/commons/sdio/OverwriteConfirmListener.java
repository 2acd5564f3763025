/*
 * Handles Yes on the overwrite prompt by passing the existing file to the save dialog's callback
 * with overwrote true; without a callback nothing happens.
 */
package com.galtanix.commons.sdio;

import android.content.DialogInterface;

import java.io.File;

class OverwriteConfirmListener implements DialogInterface.OnClickListener {
	final SaveAsDialog dialog;
	final File file;

	OverwriteConfirmListener(SaveAsDialog dialog, File file) {
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onFileChosen(file, true);
		}
	}
}
