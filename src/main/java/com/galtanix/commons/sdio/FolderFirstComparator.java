/*
 * Sorts directories before files and otherwise by name lowercased in the US locale, so "b"
 * precedes "C"; compare casts both arguments to File.
 */
package com.galtanix.commons.sdio;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FolderFirstComparator implements Comparator {
	public int compareFiles(File lhs, File rhs) {
		if (lhs.isDirectory() && rhs.isFile()) {
			return -1;
		} else if (lhs.isFile() && rhs.isDirectory()) {
			return 1;
		}
		return lhs.getName().toLowerCase(Locale.US).compareTo(rhs.getName().toLowerCase(Locale.US));
	}

	@Override
	public int compare(Object object, Object object2) {
		return compareFiles((File) object, (File) object2);
	}
}
