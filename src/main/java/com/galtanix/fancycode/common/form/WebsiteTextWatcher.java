package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's website, whether the form is complete.
 */
class WebsiteTextWatcher extends ContactFormTextWatcher {

    WebsiteTextWatcher(ContactForm form) {
        super(form);
    }
}
