/*
 * Creates the folder named in the new-folder dialog inside the activity's current folder and
 * refreshes the listing on success.
 */
package com.galtanix.commons.sdio;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galtanix.commons.CommonsStringIds;
import com.galtanix.commons.dialog.ErrorDialogs;

import java.io.File;

class NewFolderDialogListener implements DialogInterface.OnClickListener {
	final ChooseFolderActivity activity;
	final EditText textField;

	NewFolderDialogListener(ChooseFolderActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Get folder name and create folder.
		String folderName = textField.getText().toString().replaceAll("[\\\\/:*?\"<>|]", "").trim();
		// Characters such as \ / : * ? " < > | are stripped first, so an entry like "???" ends up
		// empty and reopens the dialog.
		if (folderName.length() == 0) {
			activity.showNewFolderDialog();
		} else {
			File file = new File(activity.currentFolder, folderName);
			if (file.exists()) {
				ErrorDialogs.showErrorDialog(activity, activity.getString(CommonsStringIds.sdio_folder_exist, folderName));
			} else {
				// If mkdir fails, nothing is reported and the list stays as it was.
				if (file.mkdir()) {
					activity.refreshList();
				}
			}
		}
	}
}
