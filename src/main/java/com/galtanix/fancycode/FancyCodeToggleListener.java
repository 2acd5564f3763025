/*
 * Mirrors the form's checked state onto the preview button, so preview can only be clicked while
 * the form reports checked.
 */
package com.galtanix.fancycode;

import android.widget.CompoundButton;

class FancyCodeToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final FancyCodeActivity activity;

	FancyCodeToggleListener(FancyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton toggle, boolean checked) {
		activity.previewButton.setEnabled(checked);
	}
}
