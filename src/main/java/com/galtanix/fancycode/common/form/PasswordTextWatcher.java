package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the password, whether the form is complete.
 */
class PasswordTextWatcher extends WifiFormTextWatcher {

    PasswordTextWatcher(WifiForm form) {
        super(form);
    }
}
