package com.galtanix.commons.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Small helper class to hold a scanner connection alive until its
 * MediaScanner has finished the scanning.
 */
public class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection scanner;
	private File file;
	private String mimeType;

	public FileScanner(Context context, File file, String mimeType) {
		this.file = file;
		this.mimeType = mimeType;
		this.scanner = new MediaScannerConnection(context, this);
		// The scan cannot start here; connecting is asynchronous, so it starts in
		// onMediaScannerConnected.
		scanner.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		scanner.scanFile(file.getAbsolutePath(), mimeType);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Disconnect only after the scan completes, so the connection stays open for the whole
		// scan.
		scanner.disconnect();
	}
}
