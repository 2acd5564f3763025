package com.galtanix.fancycode.common.form;

/**
 * Tells the form's listener, after each change of the SSID, whether the form is complete.
 */
class SsidTextWatcher extends WifiFormTextWatcher {

    SsidTextWatcher(WifiForm form) {
        super(form);
    }
}
