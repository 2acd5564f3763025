package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's e-mail, whether the form is complete.
 */
class ContactEmailTextWatcher extends ContactFormTextWatcher {

    ContactEmailTextWatcher(ContactForm form) {
        super(form);
    }
}
