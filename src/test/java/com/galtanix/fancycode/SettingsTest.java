/*
 * Drives the settings screen that the main screen's menu opens. The tests check each preference
 * summary and its list dialogs, the remember-content switch, the style grid, and the folder
 * chooser, including what happens when there is no mounted storage. Several tests then open the
 * preview screen through PreviewTest's helpers to show that a changed setting reaches rendering or
 * the save dialog. Preferences are tapped by key through the list adapter, and dialogs are always
 * reached as the latest one shown.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanix.commons.sdio.ChooseFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Starts the main screen, picks the settings menu item, and builds SettingsActivity from the
     * intent that was started. The controller is returned so that tests can pause and resume the
     * screen.
     */
    private static ActivityController<SettingsActivity> openSettings() throws Exception {
        FancyCodeActivity main = App.start().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        App.idle();
        return controller;
    }

    /** Taps the preference with this key in the settings list. */
    private static void tap(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are matched by key, so the test does not depend on where a preference sits in
            // the list. A key that is not present is simply not tapped.
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                // A null view is passed because only the position and id are used to find the
                // tapped item.
                list.performItemClick(null, i, i);
            }
        }
        App.idle();
    }

    /** Taps a preference that offers a list, then the item at this position. */
    private static void choose(SettingsActivity settings, String key, int position) {
        tap(settings, key);
        // A list preference opens an AlertDialog, so its list view gives the items to tap by
        // position.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(position), position, position);
        App.idle();
    }

    private static String summary(SettingsActivity settings, String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static List<String> listed(ChooseFolderActivity chooser) {
        ListView list = chooser.findViewById(R.id.sdio_choose_folder_list);
        List<String> names = new ArrayList<>();
        // A null adapter, before any folder is shown, gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static String label(ChooseFolderActivity chooser) {
        return ((TextView) chooser.findViewById(R.id.sdio_choose_folder_label)).getText().toString();
    }

    @Test
    public void summariesShowTheValuesAndFollowChangesThatThePreviewUses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsActivity settings = openSettings().get();
        // With nothing stored, the folder summary shows the default FancyQRCode folder on the
        // storage root.
        assertEquals("SD card: /FancyQRCode", summary(settings, "folder"));
        assertEquals("Classic (Black)", summary(settings, "style"));
        assertEquals("Medium (about 450 x 450 pixels)", summary(settings, "image_size"));
        assertEquals("M (medium)", summary(settings, "error_correction_level"));
        assertEquals("UTF-8", summary(settings, "encoding"));
        assertEquals("4 modules", summary(settings, "quiet_zone"));

        // Positions map as follows: 0 is Small size, 3 is level H, 1 is ISO-8859-1, and 1 is a
        // quiet zone of 2, as the summaries below confirm.
        choose(settings, "image_size", 0);
        choose(settings, "error_correction_level", 3);
        choose(settings, "encoding", 1);
        choose(settings, "quiet_zone", 1);
        assertEquals("Small (about 250 x 250 pixels)", summary(settings, "image_size"));
        assertEquals("H (high)", summary(settings, "error_correction_level"));
        assertEquals("ISO-8859-1", summary(settings, "encoding"));
        assertEquals("2 modules", summary(settings, "quiet_zone"));

        // at level H "settings" takes 25 modules; with 2 on each side 250 / 29 gives 8 pixels a module
        PreviewActivity preview = PreviewTest.preview("settings");
        // The level H code is larger than the 21 modules that "settings" would need at the default
        // level.
        assertEquals("25 x 25 modules", preview.qrcodeSizeLabel.getText().toString());
        // 29 * 8 = 232 pixels.
        assertEquals(232, preview.qrBitmap.getWidth());
        assertEquals("settings", PreviewTest.decode(PreviewTest.png(preview.qrBitmap)));
    }

    @Test
    public void turningRememberContentOffRemovesTheSavedForms() throws Exception {
        ActivityController<FancyCodeActivity> main = App.start();
        MainScreenTest.type(main.get(), R.id.form_text, "kept");
        // Pausing the main screen lets it keep the typed form before settings are opened.
        main.pause();
        SettingsActivity settings = openSettings().get();
        // The first tap turns the switch off, which removes the kept form. The second tap turns it
        // back on, which does not bring the form back, so the next start shows an empty field.
        tap(settings, "remember_content");
        tap(settings, "remember_content");
        assertEquals("", ((EditText) App.start().get().findViewById(R.id.form_text)).getText().toString());
    }

    @Test
    public void theFolderChooserBrowsesMakesAndStoresAFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File base = new File(root, "FancyQRCode");
        // The hidden folder and the plain file are made so that the chooser is seen to leave both
        // out.
        assertTrue(new File(base, "b/inner").mkdirs() && new File(base, "A").mkdirs() && new File(base, ".hidden").mkdirs());
        assertTrue(new File(base, "file.png").createNewFile());

        ActivityController<SettingsActivity> settings = openSettings();
        tap(settings.get(), "folder");
        Intent pick = shadowOf(settings.get()).getNextStartedActivity();
        ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class, pick).setup().get();
        assertEquals("SD card: /FancyQRCode", label(chooser));
        // Only visible folders are listed, with "A" before "b".
        assertEquals(List.of("A", "b"), listed(chooser));

        ListView list = chooser.findViewById(R.id.sdio_choose_folder_list);
        // Position 1 is "b", and tapping a folder opens it.
        list.performItemClick(null, 1, 1);
        assertEquals("SD card: /FancyQRCode/b", label(chooser));
        assertEquals(List.of("inner"), listed(chooser));
        // Two steps up lead from FancyQRCode/b to the storage root, and a third step up stays at
        // the root.
        chooser.findViewById(R.id.sdio_choose_folder_up).performClick();
        chooser.findViewById(R.id.sdio_choose_folder_up).performClick();
        assertEquals("SD card: /", label(chooser));
        chooser.findViewById(R.id.sdio_choose_folder_up).performClick();
        assertEquals("SD card: /", label(chooser));

        chooser.findViewById(R.id.sdio_choose_folder_make).performClick();
        AlertDialog make = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name is expected to open another name dialog, not to make a
        // folder.
        ok(make);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(make, again);
        ((EditText) shadowOf(again).getView()).setText("Codes");
        ok(again);
        assertTrue(listed(chooser).contains("Codes"));
        chooser.findViewById(R.id.sdio_choose_folder_make).performClick();
        AlertDialog existing = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(existing).getView()).setText("Codes");
        // A name that already exists is refused with a message dialog.
        ok(existing);
        assertEquals("The folder Codes already exists",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Tapping "Codes" opens it, so OK returns that folder as the result extra.
        list.performItemClick(null, listed(chooser).indexOf("Codes"), 0);
        chooser.findViewById(R.id.sdio_choose_folder_ok).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new File(root, "Codes"), shadowOf(chooser).getResultIntent().getSerializableExtra("folder"));

        // The summary is refreshed on resume, and the same folder is used by the preview's save
        // dialog.
        settings.pause().resume();
        assertEquals("SD card: /Codes", summary(settings.get(), "folder"));
        PreviewActivity preview = PreviewTest.preview("elsewhere");
        preview.saveButton.performClick();
        App.idle();
        assertEquals("SD card: /Codes", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.sdio_saveas_dialog_text1)).getText().toString());
    }

    @Test
    public void theFolderChooserGivesUpWithoutAnSdCard() throws Exception {
        // No mounted storage is set here, so the chooser shows an error dialog as soon as it
        // starts.
        ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The SD card is not available", shadowOf(error).getMessage().toString());
        // The neutral button closes the error dialog and finishes the chooser.
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.idle();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theStylePreferenceOpensTheGridAndItsSummaryFollows() throws Exception {
        ActivityController<SettingsActivity> settings = openSettings();
        tap(settings.get(), "style");
        Intent pick = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(StyleActivity.class.getName(), pick.getComponent().getClassName());
        StyleActivity styles = Robolectric.buildActivity(StyleActivity.class, pick).setup().get();
        GridView grid = styles.findViewById(R.id.gridview);
        // The first grid cell stores classic_black, and the summary reads the stored style again
        // after the pause and resume.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settings.pause().resume();
        assertEquals("Classic (Black)", summary(settings.get(), "style"));
    }
}
