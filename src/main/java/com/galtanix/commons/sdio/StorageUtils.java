package com.galtanix.commons.sdio;

import android.content.Context;
import android.os.Environment;

import com.galtanix.commons.CommonsStringIds;

import java.io.File;

/**
 * External storage (SD card) helpers.
 */
public class StorageUtils {

	/**
	 * @return true when the external storage is mounted for reading and writing.
	 */
	public static boolean isStorageMounted(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The folder's path relative to the storage root, with a leading "/": "/" for the root
	 * itself, the form getSavedFolder reads back. A folder outside the storage keeps its absolute
	 * path.
	 */
	public static String toStoragePath(File folder) {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = folder.getAbsolutePath();
		if (path.equals(root)) {
			return "/";
		}
		return path.startsWith(root + "/") ? path.substring(root.length()) : path;
	}

	/**
	 * A label for the folder to show to the user, for example "SD card: /Pictures".
	 */
	public static String formatPath(Context context, File folder) {
		return context.getString(CommonsStringIds.sdio_sd_folder, toStoragePath(folder));
	}
}
