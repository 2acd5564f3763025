package com.galtanix.commons.sdio;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class SaveAsOkListener implements DialogInterface.OnClickListener {
	final SaveAsDialog dialog;
	final EditText textField;

	SaveAsOkListener(SaveAsDialog dialog, EditText textField) {
		this.dialog = dialog;
		this.textField = textField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Get file name and clean up.
		String filename = textField.getText().toString().replaceAll("[\\\\/:*?\"<>|]", "").trim();
		// Writes the cleaned name back, so the dialog shown again after a declined overwrite shows
		// it.
		textField.setText(filename);
		// Display the dialog again for invalid filenames.
		if (filename.length() == 0) {
			// show() opens a new, empty dialog rather than this one.
			this.dialog.show();
		} else {
			File file;
			// Append the extension unless the name already ends with it.
			if (filename.toLowerCase().endsWith('.' + this.dialog.extension)) {
				file = new File(this.dialog.directory, filename);
			} else {
				file = new File(this.dialog.directory, filename + '.' + this.dialog.extension);
			}
			// Existing files need confirmation first; overwrote is false only for new files.
			if (file.exists()) {
				this.dialog.showOverwriteConfirm(this.dialog.context, file);
			} else if (this.dialog.callback != null) {
				this.dialog.callback.onFileChosen(file, false);
			}
		}
	}
}
