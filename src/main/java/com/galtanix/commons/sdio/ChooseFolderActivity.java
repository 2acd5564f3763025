/*
 * Lets the user browse folders on external storage and pick one, which is returned as a serialized
 * File in the "folder" result extra. onCreate wires the list and buttons to separate listener
 * classes that call back into navigateTo, refreshList and showNewFolderDialog and share
 * currentFolder and adapter with the activity. onResume picks the starting folder once, from the
 * saved preference or the "default_path" extra, then rebuilds the list. navigateTo,
 * showNewFolderDialog and onResume first check that storage is mounted; if it is not, an error
 * dialog whose button finishes the activity is shown.
 */
package com.galtanix.commons.sdio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanix.commons.CommonsDrawableIds;
import com.galtanix.commons.CommonsLayoutIds;
import com.galtanix.commons.CommonsStringIds;
import com.galtanix.commons.CommonsViewIds;
import com.galtanix.commons.dialog.ErrorDialogs;

import java.io.File;

/**
 * Activity to lets the user choose a folder on the external storage.
 * 
 * The chosen folder is returned in the "folder" extra of the result intent.
 */
public class ChooseFolderActivity extends Activity {
	private TextView label;
	private ListView listView;
	/**
	 * Package-private so the listener classes can read it; it stays null until onResume chooses a
	 * start folder.
	 */
	File currentFolder;
	private String defaultPath;

	/**
	 * @return The last choosen folder from this activity or a default value,
	 *         root folder of the external storage.
	 */
	public static File getDefaultFolder(Context context) {
		return getSavedFolder(context, "/");
	}

	/**
	 * As getDefaultFolder but uses the given default path if there is no saved preference.
	 */
	public static File getSavedFolder(Context context, String defaultPath) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored value is resolved against the external storage root; on first use the default
		// is written, so later calls read it back.
		String storagePath = prefs.getString("sdio_choose_folder", null);
		if (storagePath == null) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("sdio_choose_folder", defaultPath);
			editor.commit();
			storagePath = defaultPath;
		}
		File result = new File(Environment.getExternalStorageDirectory(), storagePath);
		// Only the default path is created when missing; a saved path that has since vanished is
		// not recreated and falls back to the storage root below.
		if (storagePath.equals(defaultPath) && !result.exists()) {
			// Make sure the default exists.
			result.mkdirs();
		}
		if (!result.exists() || !result.isDirectory()) {
			result = Environment.getExternalStorageDirectory();
		}
		return result;
	}

	/**
	 * Does nothing while storage is unmounted; the error dialog shown by checkStorage then ends
	 * the activity.
	 */
	void navigateTo(File folder) {
		if (checkStorage()) {
			currentFolder = folder;
			refreshList();
		}
	}

	private boolean checkStorage() {
		if (!StorageUtils.isStorageMounted(this)) {
			ErrorDialogs.showErrorDialog(this, CommonsStringIds.sdio_sd_unavailable,
					new FinishOnClickListener(this));
			return false;
		}
		return true;
	}

	/**
	 * Adapter of the listing now shown, or null when listing failed; FolderItemClickListener
	 * checks it for null before reading rows.
	 */
	FileListAdapter adapter;

	final void refreshList() {
		// Falls back to the storage root when the folder was deleted or is a file, so listFiles is
		// given a directory.
		if (!currentFolder.exists() || !currentFolder.isDirectory()) currentFolder = Environment.getExternalStorageDirectory();
		// Only visible subfolders are listed; a null result from listFiles leaves the adapter null
		// and the list empty.
		File[] files = currentFolder.listFiles(FileSupport.directoryFilter);
		if (files != null) {
			adapter = new FileListAdapter(this, files);
			adapter.sort(FileSupport.folderFirstComparator);
		} else adapter = null;
		listView.setAdapter(adapter);
		label.setText(StorageUtils.formatPath(this, currentFolder));
	}
	
	final void showNewFolderDialog() {
		if (!checkStorage()) return;
		final EditText text = new EditText(this);
		text.setSingleLine();
		text.setHint("Folder name");
		text.selectAll();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(CommonsDrawableIds.sdio_folder);
		builder.setTitle(CommonsStringIds.sdio_make_new_folder);
		builder.setView(text);
		builder.setPositiveButton(android.R.string.ok, new NewFolderDialogListener(this, text));		
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CommonsLayoutIds.sdio_choose_folder);
		// Optional extra; when present, onResume passes it to getSavedFolder in place of the "/"
		// fallback.
		defaultPath = getIntent().getStringExtra("default_path");
		label = (TextView) findViewById(CommonsViewIds.sdio_choose_folder_label);
		listView = (ListView) findViewById(CommonsViewIds.sdio_choose_folder_list);
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		((Button) findViewById(CommonsViewIds.sdio_choose_folder_up)).setOnClickListener(new UpButtonListener(this));
		((Button) findViewById(CommonsViewIds.sdio_choose_folder_make)).setOnClickListener(new MakeFolderButtonListener(this));
		Button ok = (Button) findViewById(CommonsViewIds.sdio_choose_folder_ok);
		ok.setOnClickListener(new OkButtonListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (checkStorage()) {
			// The start folder is chosen only while still null, so coming back to the activity
			// keeps the folder the user browsed to, while the list is rebuilt each time.
			if (currentFolder == null) {
				if (defaultPath != null) {
					currentFolder = getSavedFolder(this, defaultPath);
				} else {
					currentFolder = getDefaultFolder(this);
				}
			}
			refreshList();
		}
	}
}
