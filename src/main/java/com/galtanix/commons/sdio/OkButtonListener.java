/*
 * Confirms the chooser: stores StorageUtils.toStoragePath of the current folder under
 * "sdio_choose_folder", the key getSavedFolder resolves against the storage root next time, then
 * returns the File in the "folder" extra with RESULT_OK.
 */
package com.galtanix.commons.sdio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

class OkButtonListener implements View.OnClickListener {
	final ChooseFolderActivity activity;

	OkButtonListener(ChooseFolderActivity activity) {
		this.activity = activity;
	}

	// End activity and return folder.
	public void onClick(View v) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("sdio_choose_folder",
				StorageUtils.toStoragePath(activity.currentFolder));
		// commit writes synchronously, so the saved path is in place before the activity finishes.
		editor.commit();
		Intent dataIntent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable("folder", activity.currentFolder);
		dataIntent.putExtras(extras);
		activity.setResult(Activity.RESULT_OK, dataIntent);
		activity.finish();
	}
}
