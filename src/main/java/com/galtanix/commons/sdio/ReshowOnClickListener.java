/*
 * On the overwrite prompt's No button, shows the save dialog again for another name.
 */
package com.galtanix.commons.sdio;

import android.content.DialogInterface;

class ReshowOnClickListener implements DialogInterface.OnClickListener {
	final SaveAsDialog dialog;

	ReshowOnClickListener(SaveAsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.dialog.show();
	}
}
