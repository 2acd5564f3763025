/*
 * Handles item selection in a contact form's list widget: it refreshes which fields are enabled,
 * then reports whether the form is complete.
 */
package com.galtanix.fancycode.common.form;

import android.view.View;
import android.widget.AdapterView;

class ContactFormItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ContactForm form;
    ContactFormItemSelectedListener(ContactForm form) {
        this.form = form;
    }
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        form.updateFieldsEnabled();
        if (form.checkedChangeListener != null) {
            // Null is passed as the button because no CompoundButton caused this change.
            form.checkedChangeListener.onCheckedChanged(null, form.isComplete());
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
