/*
 * Forwards make-folder button clicks to the activity, which checks storage before asking for a
 * name.
 */
package com.galtanix.commons.sdio;

import android.view.View;

class MakeFolderButtonListener implements View.OnClickListener {
	final ChooseFolderActivity activity;

	MakeFolderButtonListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Create folder button.
		activity.showNewFolderDialog();
	}
}
