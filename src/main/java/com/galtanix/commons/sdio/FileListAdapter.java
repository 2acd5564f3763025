/*
 * Shows File entries as rows, each a label with a folder or file icon and the file's name.
 * ArrayAdapter gets resource id -1 because getView inflates its own row layout.
 */
package com.galtanix.commons.sdio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtanix.commons.CommonsDrawableIds;
import com.galtanix.commons.CommonsLayoutIds;
import com.galtanix.commons.CommonsViewIds;

import java.io.File;

public class FileListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;

	public FileListAdapter(Context context, File[] files) {
		super(context, -1, files);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when the list supplies one; a new one is inflated only
		// otherwise.
		if (convertView == null) {
			convertView = inflater.inflate(CommonsLayoutIds.sdio_file, parent, false);
		}
		File item = (File) this.getItem(position);
		TextView label = (TextView) convertView.findViewById(CommonsViewIds.sdio_file_label);
		// The icon is set for every item as it is drawn, so a recycled row never keeps the
		// previous item's icon.
		int icon = item.isDirectory() ? CommonsDrawableIds.sdio_folder : CommonsDrawableIds.sdio_file;
		label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		label.setText(item.getName());
		return convertView;
	}
}
