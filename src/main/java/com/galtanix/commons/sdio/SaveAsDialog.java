package com.galtanix.commons.sdio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtanix.commons.CommonsLayoutIds;
import com.galtanix.commons.CommonsStringIds;
import com.galtanix.commons.CommonsViewIds;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Dialog to let the user choose a filename for saving a file.
 *
 * The dialog has a "save as" title, shows the current directory, text box for the file name
 * and an OK button. There is no folder navigation.
 */
public class SaveAsDialog {
	Context context;
	File directory;
	String extension;
	/**
	 * Without a callback, chosen file names are ignored.
	 */
	FileSaveCallback callback;
	/**
	 * Kept so the overwrite prompt can show this same dialog again with the typed name.
	 */
	AlertDialog dialog;
	/**
	 * Also called with a null dialog when storage is unmounted and nothing is shown.
	 */
	DialogInterface.OnCancelListener cancelListener;
	private LayoutInflater inflater;

	/**
	 * This is a helper method to generate the next file name based on a counter saved
	 * in the settings. The counter will be appended to the root file name after formatting.
	 * 
	 * @param pattern Pattern to format the file counter number like "0000" or "0###".
	 */
	public static String nextFileName(Context context, String rootName, String pattern) {
		// Each root name has its own counter.
		String key = "sdio_counter_" + rootName;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Starts at 1 when never stored; e.g. root "img", pattern "0000", counter 7 gives
		// "img0007". Reading does not advance it.
		int counter = prefs.getInt(key, 1);
		return rootName + new DecimalFormat(pattern).format(counter);
	}

	void showOverwriteConfirm(Context context, final File file) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(context.getString(CommonsStringIds.sdio_file_exist,
				file.getName()));
		builder.setTitle(CommonsStringIds.sdio_confirm_save_as);
		// Cancelling or answering no returns to the save-as dialog instead of dropping the save.
		builder.setOnCancelListener(new ReshowOnCancelListener(this));
		builder.setNegativeButton(android.R.string.no, new ReshowOnClickListener(this));
		builder.setPositiveButton(android.R.string.yes, new OverwriteConfirmListener(this, file));
		builder.show();
	}

	/**
	 * This is a helper method to increment the file counter and perhaps reset it. If the counter
	 * exceeds the provided limit it is reset to 1; the result is written to the preferences.
	 */
	public static void incrementCounter(Context context, String rootName, int limit) {
		String key = "sdio_counter_" + rootName;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int counter = prefs.getInt(key, 1);
		++counter;
		// E.g. with limit 9999, 9999 wraps to 1; a limit below 1 always stores 1.
		if (counter > limit) {
			counter = 1;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(key, counter);
		editor.commit();
	}

	/**
	 * Constructs a new {@link SaveAsDialog} for the provided directory. Chosen files
	 * get the provided extension.
	 *
	 * Always call setCallback!
	 */
	public SaveAsDialog(Context context, File directory, String extension) {
		this.context = context;
		this.directory = directory;
		this.extension = extension;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SaveAsDialog setCallback(FileSaveCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Dialog show without a filename. Returns true if the dialog was shown.
	 */
	public boolean show() {
		return showWithName(null);
	}

	/**
	 * Dialog show with a filename, the file name is selected to make easy
	 * to replace it. Returns true if the dialog was shown.
	 */
	public boolean showWithName(String filename) {
		// With no storage, no dialog opens; the cancel listener is told instead, so callers are
		// not left waiting.
		if (!StorageUtils.isStorageMounted(context)) {
			if (cancelListener != null) {
				cancelListener.onCancel(null);
			}
			return false;
		}
		// No parent is passed because the AlertDialog takes over the view.
		View view = inflater.inflate(CommonsLayoutIds.sdio_saveas_dialog, null);
		TextView path = (TextView) view.findViewById(CommonsViewIds.sdio_saveas_dialog_text1);
		path.setText(StorageUtils.formatPath(context, directory));
		TextView label = (TextView) view.findViewById(CommonsViewIds.sdio_saveas_dialog_text2);
		label.setText(context.getString(CommonsStringIds.sdio_file_name) + ":");
		EditText edit = (EditText) view.findViewById(CommonsViewIds.sdio_saveas_dialog_file);
		// A null name leaves the box empty.
		edit.setText(filename);
		edit.selectAll();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_menu_save);
		builder.setTitle(CommonsStringIds.sdio_save_as);
		builder.setView(view);
		builder.setOnCancelListener(new SaveAsCancelListener(this));
		builder.setPositiveButton(android.R.string.ok, new SaveAsOkListener(this, edit));
		// Created and kept in a field so the reshow listeners can show it again.
		dialog = builder.create();
		dialog.show();
		return true;
	}

	public boolean showWithCounter(String rootName, String pattern) {
		// The counter is only read; call incrementCounter after a successful save.
		String filename = nextFileName(context, rootName, pattern);
		return showWithName(filename);
	}
}
