package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's name, whether the form is complete.
 */
class NameTextWatcher extends ContactFormTextWatcher {

    NameTextWatcher(ContactForm form) {
        super(form);
    }
}
