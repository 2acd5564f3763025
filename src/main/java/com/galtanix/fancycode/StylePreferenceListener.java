/*
 * Opens the style picker from settings without asking for a result; the picker's stored choice
 * reaches the summary when SettingsActivity resumes.
 */
package com.galtanix.fancycode;

import android.content.Intent;
import android.preference.Preference;

class StylePreferenceListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    StylePreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent().setClass(activity, StyleActivity.class));
        return true;
    }
}
