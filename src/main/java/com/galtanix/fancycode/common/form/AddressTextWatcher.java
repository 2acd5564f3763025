package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's address, whether the form is complete.
 */
class AddressTextWatcher extends ContactFormTextWatcher {

    AddressTextWatcher(ContactForm form) {
        super(form);
    }
}
