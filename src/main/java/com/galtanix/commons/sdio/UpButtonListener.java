/*
 * Moves the chooser to the parent of its current folder unless StorageUtils.toStoragePath of that
 * folder is "/", which stops at the top.
 */
package com.galtanix.commons.sdio;

import android.view.View;

class UpButtonListener implements View.OnClickListener {
	final ChooseFolderActivity activity;

	UpButtonListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	// Up to parent folder.
	public void onClick(View v) {
		// Compare with /
		if (!StorageUtils.toStoragePath(activity.currentFolder).equals("/")) {
			activity.navigateTo(activity.currentFolder.getParentFile());
		}
	}
}
