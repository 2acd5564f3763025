/*
 * Drives the preview screen end to end, starting from text typed on the main screen. Rendering
 * runs in the background, so every test waits for it with rendered, which polls until the buttons
 * are enabled again. Each rendered bitmap is turned into PNG bytes and read back with zxing, which
 * checks that the image really holds the typed content. Further tests change settings through menu
 * dialogs and the style grid, save through the save-as dialog, and share through a chooser intent.
 * The saved files go to a FancyQRCode folder on mounted external storage, and the tests check the
 * stored preferences, the file names built from a counter, and that no file descriptor is left
 * open.
 */
package com.galtanix.fancycode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Types the text into the main form and taps preview, then builds the PreviewActivity from the
     * intent that the main screen started. It returns only after the first rendering has finished.
     */
    static PreviewActivity preview(String text) throws Exception {
        FancyCodeActivity main = App.start().get();
        MainScreenTest.type(main, R.id.form_text, text);
        main.findViewById(R.id.preview_button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        rendered(activity);
        return activity;
    }

    /** Waits for the background rendering to end, running what it posts to the main thread. */
    static void rendered(PreviewActivity activity) throws Exception {
        // Polls at most 1000 times with a 10 ms sleep, so it gives up after about 10 seconds. The
        // sleep lets the background work advance, and App.idle runs what that work has posted to
        // the main thread.
        for (int i = 0; i < 1000 && !activity.saveButton.isEnabled(); i++) {
            Thread.sleep(10);
            App.idle();
        }
        // The loop waits on the save button, but the assertion checks the share button, so both
        // are expected to be enabled together once rendering ends.
        assertTrue(activity.shareButton.isEnabled());
    }

    /** zxing's own reader, told that the image holds nothing but the code. */
    static String decode(byte[] png) throws Exception {
        // Reading back from PNG bytes, not from the bitmap object, means the test checks the same
        // encoded image that saving would write. If no code can be found, the reader throws and
        // the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png))))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Compresses to PNG in memory so that the ImageIO-based decoder can read the bitmap.
     */
    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int modules(PreviewActivity activity) {
        String label = ((TextView) activity.findViewById(R.id.qrcode_size_label)).getText().toString();
        // The size label reads like "21 x 21 modules", so the number before the first space is the
        // module count.
        return Integer.parseInt(label.substring(0, label.indexOf(' ')));
    }

    /** The width of the white margin: the left-most column that holds a dark pixel. */
    private static int border(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int left = bitmap.getWidth();
        for (int i = 0; i < pixels.length; i++) {
            // The low byte of an ARGB pixel is its blue channel. On a black and white code a value
            // under 128 marks a dark pixel.
            if ((pixels[i] & 0xff) < 128) {
                left = Math.min(left, i % bitmap.getWidth());
            }
        }
        // If no pixel is dark, the result is the full width.
        return left;
    }

    /** Picks an item in the dialog that a menu item opens; the new rendering starts at once. */
    private static void pick(PreviewActivity activity, int menuItem, int position) {
        // The menu item opens a list dialog, and App.idle lets it show before the latest dialog is
        // read.
        shadowOf(activity).clickMenuItem(menuItem);
        App.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        // Save is disabled straight after the click, which proves that the choice started a new
        // rendering before rendered waits for it.
        assertFalse(activity.saveButton.isEnabled());
    }

    private static String stored(String key) {
        // Returns null when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    private static AlertDialog saveAs(PreviewActivity activity) {
        // Tapping save opens the name dialog; the caller reads that dialog as the latest one.
        activity.saveButton.performClick();
        App.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static File folder() {
        // The folder that saving and sharing write to when no other folder has been chosen.
        return new File(Environment.getExternalStorageDirectory(), "FancyQRCode");
    }

    @Test
    public void rendersTheTypedContentWithItsSizes() throws Exception {
        PreviewActivity activity = preview("hello");
        // The bitmap must decode back to the typed text, not just exist.
        assertEquals("hello", decode(png(activity.qrBitmap)));
        // "hello" at the default level fits the smallest code of 21 modules.
        assertEquals("21 x 21 modules", ((TextView) activity.findViewById(R.id.qrcode_size_label)).getText().toString());

        // the screen draws the image; then the label tells its size and the share of it shown
        int shown = Math.min(activity.previewImage.getWidth(), activity.previewImage.getHeight());
        // The label percentage is set only after the image view has been drawn, so the whole
        // window is drawn onto a 480 x 800 canvas first.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // With the default medium size (about 450 pixels, as the settings summary says) and 4
        // modules each side, the code is 21 + 8 = 29 modules wide; 450 / 29 floors to 15, and 29 *
        // 15 = 435. The percentage uses integer division of the shown side by 435.
        assertEquals("435 x 435 pixels, shown at " + (shown * 100 / 435) + "%", activity.imageSizeLabel.getText().toString());
    }

    @Test
    public void settingsDialogsStoreTheChoiceAndRenderAgain() throws Exception {
        // The 40 characters are long enough that a higher correction level needs a larger code, so
        // the module count can grow between levels.
        PreviewActivity activity = preview("0123456789abcdefghijklmnopqrstuvwxyzABCD");
        // Position 0 is the lowest correction level in the list; its module count is the baseline
        // for the level H check.
        pick(activity, R.id.menu_error_correction_level, 0);
        rendered(activity);
        int low = modules(activity);
        pick(activity, R.id.menu_error_correction_level, 3);
        rendered(activity);
        // Position 3 of the level list is stored as "H".
        assertEquals("H", stored("error_correction_level"));
        assertTrue(modules(activity) > low);
        // The larger code at level H must still decode to the same text.
        assertEquals("0123456789abcdefghijklmnopqrstuvwxyzABCD", decode(png(activity.qrBitmap)));

        // Position 0 of the size list gives the narrowest bitmap, and position 2 is stored as
        // "large".
        pick(activity, R.id.menu_image_size, 0);
        rendered(activity);
        int small = activity.qrBitmap.getWidth();
        pick(activity, R.id.menu_image_size, 2);
        rendered(activity);
        assertEquals("large", stored("image_size"));
        assertTrue(activity.qrBitmap.getWidth() > small);

        // Position 5 of the quiet zone list is stored as "6", and its white margin must be wider
        // than the one at position 0.
        pick(activity, R.id.menu_quiet_zone, 0);
        rendered(activity);
        int narrow = border(activity.qrBitmap);
        pick(activity, R.id.menu_quiet_zone, 5);
        rendered(activity);
        assertEquals("6", stored("quiet_zone"));
        assertTrue(border(activity.qrBitmap) > narrow);
    }

    @Test
    public void aTappedStyleIsStoredReturnedAndRendered() throws Exception {
        // A style other than classic_black is stored first, so picking the first grid item is a
        // real change that the preview has to show.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("style", "none").commit();
        PreviewActivity activity = preview("styled");
        shadowOf(activity).clickMenuItem(R.id.menu_style);
        // The style menu starts StyleActivity for a result, and that intent is used to build the
        // grid screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        StyleActivity styles = Robolectric.buildActivity(StyleActivity.class, pick).setup().get();
        GridView grid = styles.findViewById(R.id.gridview);
        // Tapping the first cell stores "classic_black" and finishes the grid screen before any
        // result reaches the preview.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(styles.isFinishing());
        assertEquals("classic_black", stored("style"));

        // The grid screen's result code and intent are handed to the preview as its activity
        // result, which updates the style label.
        shadowOf(activity).receiveResult(pick, shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
        assertEquals("Classic (Black)", ((TextView) activity.findViewById(R.id.style_label)).getText().toString());
        // The returned style starts a new rendering at once, so save is disabled until rendered
        // sees it finish.
        assertFalse(activity.saveButton.isEnabled());
        rendered(activity);
        assertEquals("styled", decode(png(activity.qrBitmap)));
    }

    @Test
    public void saveWritesACountedPngAfterAskingForItsName() throws Exception {
        // Without mounted storage, save shows no dialog; the next test checks that case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreviewActivity activity = preview("saved");
        AlertDialog dialog = saveAs(activity);
        EditText name = dialog.findViewById(R.id.sdio_saveas_dialog_file);
        // The counter has not been used yet, so the suggested name is qrcode0001.
        assertEquals("qrcode0001", name.getText().toString());
        assertEquals("SD card: /FancyQRCode",
                ((TextView) dialog.findViewById(R.id.sdio_saveas_dialog_text1)).getText().toString());
        // The descriptor count is taken before the write, so any stream left open by saving shows
        // up as a difference.
        int open = openFiles();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Counting again after the save proves that the PNG stream was closed.
        assertEquals("the written file is closed", open, openFiles());
        File saved = new File(folder(), "qrcode0001.png");
        assertEquals("saved", decode(Files.readAllBytes(saved.toPath())));
        assertEquals("QR code saved", ShadowToast.getTextOfLatestToast());

        dialog = saveAs(activity);
        name = dialog.findViewById(R.id.sdio_saveas_dialog_file);
        assertEquals("qrcode0002", name.getText().toString());
        // " / " cleans down to an empty name, which is expected to reopen a fresh dialog with an
        // empty field instead of writing anything.
        name.setText(" / ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // The second suggestion was qrcode0002, because a successful save advanced the counter.
        assertEquals("", ((EditText) again.findViewById(R.id.sdio_saveas_dialog_file)).getText().toString());

        ((EditText) again.findViewById(R.id.sdio_saveas_dialog_file)).setText("qrcode0001");
        // qrcode0001.png already exists from the first save, so this leads to a replace
        // confirmation, not a write.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("qrcode0001.png already exists. Replace it?", shadowOf(confirm).getMessage().toString());
        // Declining the replacement goes back to the name dialog, which stays open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(again.isShowing());
    }

    @Test
    public void saveShowsNothingWithoutAnSdCard() throws Exception {
        PreviewActivity activity = preview("no card");
        // The dialogs from earlier starts are cleared, so a null latest dialog means this tap
        // showed none; storage was never set to mounted in this test.
        ShadowDialog.reset();
        activity.saveButton.performClick();
        App.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareWritesThePngAndOffersItToOtherApps() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreviewActivity activity = preview("shared");
        int open = openFiles();
        activity.shareButton.performClick();
        assertEquals("the written file is closed", open, openFiles());
        // Sharing uses its own "share_" prefix and counter, so the first shared file ends in 0001.
        File shared = new File(folder(), "share_qrcode0001.png");
        assertEquals("shared", decode(Files.readAllBytes(shared.toPath())));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The send intent points at the written file as its stream, so other apps receive the same
        // PNG that was decoded above.
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A directory is created under the next share name, so writing share_qrcode0002.png must
        // fail. The failure is expected as an "Oops" dialog that names the file.
        assertTrue(new File(folder(), "share_qrcode0002.png").mkdirs());
        activity.shareButton.performClick();
        App.idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oops", shadowOf(error).getTitle().toString());
        assertTrue(shadowOf(error).getMessage().toString().contains("share_qrcode0002.png"));
    }

    /** This process's open file descriptors. */
    static int openFiles() {
        // Each entry in /proc/self/fd is one open descriptor of the running process, which relies
        // on a Linux-style /proc filesystem.
        return new File("/proc/self/fd").list().length;
    }
}
