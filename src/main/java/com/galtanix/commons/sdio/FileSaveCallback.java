/*
 * Receives the chosen save file; overwrote marks a confirmed replacement.
 */
package com.galtanix.commons.sdio;

import java.io.File;

public interface FileSaveCallback {
	void onFileChosen(File file, boolean overwrote);
}
