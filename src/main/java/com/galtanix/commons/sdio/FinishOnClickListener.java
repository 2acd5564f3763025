package com.galtanix.commons.sdio;

import android.content.DialogInterface;

/**
 * Used as the OK action of the storage-unavailable error dialog.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ChooseFolderActivity activity;

	FinishOnClickListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// End activity if external media is not mounted.
		activity.finish();
	}
}
