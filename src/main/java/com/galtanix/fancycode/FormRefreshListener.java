/*
 * Reloads the main form whenever the content-type selector reports a checked change, ignoring
 * which button changed and its new state.
 */
package com.galtanix.fancycode;

import android.widget.CompoundButton;

class FormRefreshListener implements CompoundButton.OnCheckedChangeListener {
    private final FancyCodeActivity activity;

    FormRefreshListener(FancyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.loadForm();
    }
}
