/*
 * Opens the clicked folder by looking up the row's File in the chooser activity's current adapter.
 */
package com.galtanix.commons.sdio;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseFolderActivity activity;

	FolderItemClickListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The null check covers a failed listing, where no adapter rows exist.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Enter selected folder
		if (activity.adapter != null) {
			activity.navigateTo((File) activity.adapter.getItem(position));
		}
	}
}
