package com.galtanix.fancycode.common.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the form's listener, after each change of one of the network's fields, whether the form is complete.
 */
class WifiFormTextWatcher implements TextWatcher {
    final WifiForm form;

    WifiFormTextWatcher(WifiForm form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (form.checkedChangeListener != null) {
            form.checkedChangeListener.onCheckedChanged(null, form.isComplete());
        }
    }
}
