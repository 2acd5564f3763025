/*
 * Shared stateless instances of the folder filter and folder-first sort order used by listings.
 */
package com.galtanix.commons.sdio;

import java.io.FileFilter;
import java.util.Comparator;

public class FileSupport {
	public final static Comparator folderFirstComparator = new FolderFirstComparator();
	public final static FileFilter directoryFilter = new DirectoryFilter();
}
