package com.galtanix.commons.media;

import android.content.Context;

import java.io.File;

/**
 * Starts a media scan of a file through a {@link FileScanner}.
 */
public class FileScanStarter {
	public static void scanFile(Context context, File file, String mimeType) {
		// The instance is not kept; the scanner connection callbacks drive the rest.
		new FileScanner(context, file, mimeType);
	}
}
