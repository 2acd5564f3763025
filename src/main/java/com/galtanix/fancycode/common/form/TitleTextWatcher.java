package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's title, whether the form is complete.
 */
class TitleTextWatcher extends ContactFormTextWatcher {

    TitleTextWatcher(ContactForm form) {
        super(form);
    }
}
