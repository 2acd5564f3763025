/*
 * Handles item selection in a Wi-Fi form's list widget: it refreshes whether the password field is
 * enabled, then reports completeness.
 */
package com.galtanix.fancycode.common.form;

import android.view.View;
import android.widget.AdapterView;

class WifiFormItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final WifiForm form;

    WifiFormItemSelectedListener(WifiForm form) {
        this.form = form;
    }
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        form.updatePasswordEnabled();
        if (form.checkedChangeListener != null) {
            // Null stands in for the button; the boolean carries form completeness, not a checked
            // state.
            form.checkedChangeListener.onCheckedChanged(null, form.isComplete());
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

}
