package com.galtanix.fancycode.common.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the form's listener, after each change of one of the contact's fields, whether the form is complete.
 */
class ContactFormTextWatcher implements TextWatcher {
    final ContactForm form;

    ContactFormTextWatcher(ContactForm form) {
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
