/*
 * Shows the styles in a grid with the stored style preselected. A tap is handled by
 * StyleItemClickListener, which saves the choice and finishes.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.galtanix.fancycode.common.Preferences;

public class StyleActivity extends Activity {
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.style);
		StyleAdapter adapter = new StyleAdapter(this);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		// indexOfValue falls back to 0, so an unknown stored style selects the first entry.
		gridview.setSelection(adapter.indexOfValue(Preferences.getStyle(this)));
		gridview.setOnItemClickListener(new StyleItemClickListener(this, adapter));
	}

}
