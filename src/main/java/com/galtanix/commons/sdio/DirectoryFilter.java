/*
 * Accepts only directories that are not hidden, for folder listings.
 */
package com.galtanix.commons.sdio;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.isDirectory() && !file.isHidden();
	}
}
