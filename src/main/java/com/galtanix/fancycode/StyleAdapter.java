/*
 * Adapts two parallel string arrays to the style grid: keys are the display labels and values are
 * the style identifiers, which also name each style's drawable. Each cell is a single-line
 * TextView with its icon below the label.
 */
package com.galtanix.fancycode;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StyleAdapter extends BaseAdapter {
	private Context context;
	private String[] keys;
	private String[] values;

	public StyleAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		// Both arrays are read at the same position, so they must be the same length; getCount
		// uses keys.
		keys = resources.getStringArray(R.array.style_keys);
		values = resources.getStringArray(R.array.style_values);
	}

	public int indexOfValue(String val) {
		for (int i = 0; i < values.length; i++) {
			if (val.equals(values[i])) {
				return i;
			}
		}
		// When nothing matches, the first style's index is returned; a null val throws
		// NullPointerException.
		return 0;
	}

	public String getKey(int position) {
		return keys[position];
	}

	public String getValue(int position) {
		return values[position];
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int position) {
		// Callers use getKey and getValue instead of items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(context);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setSingleLine();

		} else {
			textView = (TextView) convertView;
		}

		// getIdentifier returns 0 for a value with no drawable, which leaves that cell without an
		// icon.
		int icon = context.getResources().getIdentifier(values[position], "drawable", context.getPackageName());
		textView.setText(keys[position]);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
		return textView;
	}
}
