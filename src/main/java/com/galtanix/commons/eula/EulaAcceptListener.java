/*
 * Handles the positive button of the license dialog built in Eula.checkEula. A click saves true
 * under the given preference name, so later checkEula calls return true without showing the
 * dialog.
 */
package com.galtanix.commons.eula;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores the acceptance when the EULA is accepted.
 */
final class EulaAcceptListener implements DialogInterface.OnClickListener {

    final SharedPreferences preferences;
    final String preferenceName;

    EulaAcceptListener(SharedPreferences preferences, String preferenceName) {
        this.preferences = preferences;
        this.preferenceName = preferenceName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Eula.markEulaAccepted(preferences, preferenceName);
    }
}
