/*
 * Opens the folder chooser from settings and seeds it with "/FancyQRCode", the same default that
 * PreviewActivity and SettingsActivity pass to getSavedFolder. Returning true marks the click
 * handled, and the summary is refreshed on the settings screen's next onResume.
 */
package com.galtanix.fancycode;

import android.content.Intent;
import android.preference.Preference;

import com.galtanix.commons.sdio.ChooseFolderActivity;

class FolderPreferenceListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    FolderPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent pickIntent = new Intent().setClass(activity, ChooseFolderActivity.class);
        pickIntent.putExtra("default_path", "/FancyQRCode");
        activity.startActivity(pickIntent);
        return true;
    }
}
