package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's telephone, whether the form is complete.
 */
class ContactTelephoneTextWatcher extends ContactFormTextWatcher {

    ContactTelephoneTextWatcher(ContactForm form) {
        super(form);
    }
}
