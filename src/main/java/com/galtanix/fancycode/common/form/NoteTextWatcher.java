package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's note, whether the form is complete.
 */
class NoteTextWatcher extends ContactFormTextWatcher {

    NoteTextWatcher(ContactForm form) {
        super(form);
    }
}
