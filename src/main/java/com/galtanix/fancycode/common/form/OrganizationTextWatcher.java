package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the contact's organization, whether the form is complete.
 */
class OrganizationTextWatcher extends ContactFormTextWatcher {

    OrganizationTextWatcher(ContactForm form) {
        super(form);
    }
}
