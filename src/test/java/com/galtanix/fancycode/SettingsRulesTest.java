/*
 * Checks the stored-value rules behind the settings screen directly, without opening any activity.
 * The storage tests cover how folders under external storage are turned into displayed paths, and
 * how a saved folder preference falls back to the storage root when its folder is missing or is a
 * file. The preferences test writes raw strings into the default shared preferences and expects
 * the Preferences getters to return only accepted values, with a default for anything else.
 */
package com.galtanix.fancycode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.galtanix.commons.sdio.ChooseFolderActivity;
import com.galtanix.commons.sdio.StorageUtils;
import com.galtanix.fancycode.common.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * JUnit makes a new instance for each test, so these fields are read again for every test
     * method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void storagePathsAreRelativeToTheSdCardRoot() {
        // Paths are shown relative to the external storage root, which itself becomes "/".
        assertEquals("/", StorageUtils.toStoragePath(root));
        assertEquals("/a/b", StorageUtils.toStoragePath(new File(root, "a/b")));
        // A path outside the root is kept as its full absolute path.
        assertEquals("/elsewhere/x", StorageUtils.toStoragePath(new File("/elsewhere/x")));
        assertEquals("SD card: /a", StorageUtils.formatPath(context, new File(root, "a")));
    }

    @Test
    public void theSavedFolderFallsBackToTheSdCardRoot() throws Exception {
        // With nothing stored, the given default is created under the root, returned, and stored
        // as the folder preference.
        File made = ChooseFolderActivity.getSavedFolder(context, "/Made");
        assertEquals(new File(root, "Made"), made);
        assertTrue(made.isDirectory());
        assertEquals("/Made", prefs.getString("sdio_choose_folder", null));
        // the first default is kept; a later one does not replace it
        assertEquals(made, ChooseFolderActivity.getSavedFolder(context, "/Other"));
        assertFalse(new File(root, "Other").exists());

        // A stored folder that does not exist gives the root, even though the default "/Made"
        // exists.
        prefs.edit().putString("sdio_choose_folder", "/Gone").commit();
        assertEquals(root, ChooseFolderActivity.getSavedFolder(context, "/Made"));
        assertTrue(new File(root, "plain.txt").createNewFile());
        // A stored path naming a plain file is not accepted as a folder, so the root is returned
        // again.
        prefs.edit().putString("sdio_choose_folder", "/plain.txt").commit();
        assertEquals(root, ChooseFolderActivity.getDefaultFolder(context));
    }

    @Test
    public void preferencesGiveOnlyAcceptedValues() {
        // With nothing stored, each getter returns its default.
        assertEquals("UTF-8", Preferences.getEncoding(context));
        assertEquals("M", Preferences.getErrorCorrectionLevel(context));
        assertEquals("medium", Preferences.getImageSize(context));
        assertEquals(4, Preferences.getQuietZone(context));
        assertEquals("classic_black", Preferences.getStyle(context));
        assertTrue(Preferences.shouldRememberContent(context));

        // Each of these values is outside what the getters accept, so each getter falls back to
        // its default.
        prefs.edit().putString("encoding", "UTF-16").putString("error_correction_level", "X")
                .putString("image_size", "huge").putString("quiet_zone", "7").commit();
        assertEquals("UTF-8", Preferences.getEncoding(context));
        assertEquals("M", Preferences.getErrorCorrectionLevel(context));
        assertEquals("medium", Preferences.getImageSize(context));
        assertEquals(4, Preferences.getQuietZone(context));
        // A quiet zone that is not a number also gives the default of 4.
        prefs.edit().putString("quiet_zone", "four").commit();
        assertEquals(4, Preferences.getQuietZone(context));

        // Accepted values are returned as stored, and the quiet zone is parsed to an int.
        prefs.edit().putString("encoding", "Shift_JIS").putString("error_correction_level", "Q")
                .putString("image_size", "xlarge").putString("quiet_zone", "6").commit();
        assertEquals("Shift_JIS", Preferences.getEncoding(context));
        assertEquals("Q", Preferences.getErrorCorrectionLevel(context));
        assertEquals("xlarge", Preferences.getImageSize(context));
        assertEquals(6, Preferences.getQuietZone(context));
    }
}
