/*
 * Settings screen built from R.xml.settings, where each list preference shows its chosen entry as
 * its summary. All summaries are refreshed in onResume, and the list summaries are refreshed again
 * as changes arrive while the change listener is registered, between onResume and onPause. Folder
 * and style open other activities, so their values change while this screen is paused, and only
 * onResume picks those changes up. Unchecking remember content clears the saved form values.
 */
package com.galtanix.fancycode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.galtanix.commons.sdio.ChooseFolderActivity;
import com.galtanix.commons.sdio.StorageUtils;
import com.galtanix.fancycode.common.DialogUtils;
import com.galtanix.fancycode.common.Preferences;

public class SettingsActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Each field is looked up in onCreate by its key from R.xml.settings. Every key must exist
     * there, because the fields are later used without null checks.
     */
    private CheckBoxPreference rememberContentPref;

    private Preference folderPref;

    private Preference stylePref;

    private ListPreference imageSizePref;

    private ListPreference errorCorrectionPref;

    private ListPreference encodingPref;

    private ListPreference quietZonePref;

    private void updateEncodingSummary() {
        encodingPref.setSummary(encodingPref.getEntry());
    }

    private void updateErrorCorrectionSummary() {
        errorCorrectionPref.setSummary(errorCorrectionPref.getEntry());
    }

    private void updateFolderSummary() {
        folderPref
                .setSummary(StorageUtils.formatPath(this,
                        ChooseFolderActivity.getSavedFolder(this, "/FancyQRCode")));
    }

    private void updateImageSizeSummary() {
        // The stored list value is converted to a pixel size and appended to the entry label
        // through the approx_image_size string, with the size filled in for both sides.
        int size = DialogUtils.sizeToPixels(imageSizePref.getValue());
        imageSizePref.setSummary(imageSizePref.getEntry() + " "
                + getString(R.string.approx_image_size, size, size));
    }

    private void updateQuietZoneSummary() {
        quietZonePref.setSummary(quietZonePref.getEntry());
    }

    private void updateStyleSummary() {
        String styleName = Preferences.getStyle(this);
        stylePref.setSummary(new BarcodeStyleFactory().getStyleKey(this, styleName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        folderPref = (Preference) findPreference("folder");
        rememberContentPref = (CheckBoxPreference) findPreference("remember_content");
        stylePref = (Preference) findPreference("style");
        imageSizePref = (ListPreference) findPreference("image_size");
        errorCorrectionPref = (ListPreference) findPreference("error_correction_level");
        encodingPref = (ListPreference) findPreference("encoding");
        quietZonePref = (ListPreference) findPreference("quiet_zone");

        folderPref.setOnPreferenceClickListener(new FolderPreferenceListener(this));
        stylePref.setOnPreferenceClickListener(new StylePreferenceListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered here to pair with the registration in onResume, so no summary updates run
        // while another activity is in front.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Refreshing every summary here covers changes made while this screen was paused, when no
        // change events reached it.
        updateFolderSummary();
        updateStyleSummary();
        updateImageSizeSummary();
        updateErrorCorrectionSummary();
        updateEncodingSummary();
        updateQuietZoneSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only turning remember content off has an effect here, which is to clear the saved form
        // values; turning it on needs nothing.
        if (key.equals("remember_content")) {
            if (!rememberContentPref.isChecked()) {
                DialogUtils.clearFormPreferences(this);
            }
        } else if (key.equals("image_size")) {
            updateImageSizeSummary();
        } else if (key.equals("error_correction_level")) {
            updateErrorCorrectionSummary();
        } else if (key.equals("encoding")) {
            updateEncodingSummary();
        } else if (key.equals("quiet_zone")) {
            updateQuietZoneSummary();
        }
    }
}
