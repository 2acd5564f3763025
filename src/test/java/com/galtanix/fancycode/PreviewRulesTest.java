/*
 * Checks the rules behind the preview screen's rendering and saving without driving the preview
 * screen itself. The encoder tests feed direct arguments to BarcodeEncoder and read back the pixel
 * sizes it picks. The settings test watches which setter calls raise a change notice and then
 * renders with the values that were kept. The save-as test runs the name dialog against a mounted
 * external storage folder and sets the file counter through the default shared preferences.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.galtanix.barcode.BarcodeEncoder;
import com.galtanix.barcode.RenderParams;
import com.galtanix.commons.sdio.SaveAsDialog;
import com.galtanix.fancycode.common.QrCodeSettings;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreviewRulesTest {

    /**
     * Compares all three sizes in one call, so each encoder case reads as a single line of
     * expected numbers: total image width, pixels per module, and border width in pixels.
     */
    private static void assertParams(int image, int module, int border, RenderParams params) {
        assertEquals(image, params.getImageSize());
        assertEquals(module, params.getModuleSize());
        assertEquals(border, params.getBorder());
    }

    @Test
    public void barcodeEncoderRejectsBadArguments() {
        // The encoder is expected to refuse "UTF-16" as an encoding, while null and "UTF-8" are
        // accepted in the other cases.
        assertThrows(IllegalArgumentException.class,
                () -> BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "a", "UTF-16", 4, 300));
        // A quiet zone of -1 must be refused, and so must 9 on the next call, while 4 is accepted
        // elsewhere.
        assertThrows(IllegalArgumentException.class,
                () -> BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "a", null, -1, 300));
        assertThrows(IllegalArgumentException.class,
                () -> BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "a", null, 9, 300));
        // A wanted image size of 1281 pixels must be refused, while 300 and 10 are accepted in the
        // sizing test.
        assertThrows(IllegalArgumentException.class,
                () -> BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "a", null, 4, 1281));
        // "too long " is 9 characters, so the loop stops at 445 repeats, or 4005 characters, which
        // is more than a code at level H can hold.
        StringBuilder tooLong = new StringBuilder();
        while (tooLong.length() < 4000) {
            tooLong.append("too long ");
        }
        // A capacity failure does not come out as IllegalArgumentException; the encoder is
        // expected to wrap zxing's WriterException as the cause of a RuntimeException.
        RuntimeException failed = assertThrows(RuntimeException.class,
                () -> BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.H, tooLong.toString(), "UTF-8", 4, 300));
        assertTrue(failed.getCause() instanceof com.google.zxing.WriterException);
    }

    @Test
    public void barcodeEncoderSizesTheImageInWholeModules() {
        QRCode code = new QRCode();
        // 21 modules and 4 on each side: 300 / 29 floors to 10 pixels a module
        assertParams(290, 10, 40, BarcodeEncoder.encode(code, ErrorCorrectionLevel.M, "hello", "UTF-8", 4, 300));
        // The QRCode passed in is filled by encode, so its matrix width can be read afterwards;
        // "hello" at level M fits the smallest size of 21 modules.
        assertEquals(21, code.getMatrixWidth());
        // too narrow an image is raised to one pixel a module
        assertParams(29, 1, 4, BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "hello", null, 4, 10));
        // a larger wanted module size wins over the image size
        assertParams(580, 20, 80, BarcodeEncoder.encode(new QRCode(), ErrorCorrectionLevel.M, "hello", null, 4, 300, 20));
    }

    @Test
    public void qrCodeSettingsNormaliseAndTellOnlyOfRealChanges() {
        Context context = RuntimeEnvironment.getApplication();
        QrCodeSettings settings = new QrCodeSettings(context, new BarcodeStyleFactory(), "classic_black", "hello");
        List<Boolean> notices = new ArrayList<>();
        // Each notice records the checked flag handed to the listener, so the list size counts how
        // often a change was reported.
        settings.setOnCheckedChangeListener((button, checked) -> notices.add(checked));

        // None of these seven calls may raise a notice. Each passes either a value the settings
        // refuse or normalise, or a value equal to the one already held, such as the style given
        // to the constructor.
        settings.setQuietZone(0);
        settings.setQuietZone(7);
        settings.setEncoding("UTF-16");
        settings.setErrorCorrectionLevel(null);
        settings.setErrorCorrectionLevel("X");
        settings.setImageSize("huge");
        settings.setStyle("classic_black");
        assertEquals(0, notices.size());

        // Each of these five accepted values differs from the one held before, so each one raises
        // exactly one notice.
        settings.setQuietZone(2);
        settings.setEncoding("Shift_JIS");
        settings.setErrorCorrectionLevel("Q");
        settings.setImageSize("small");
        settings.setStyle("other");
        assertEquals(5, notices.size());

        // 21 modules and 2 on each side: 250 / 25 gives 10 pixels a module
        QRCode code = new QRCode();
        // The small image size is 250 pixels wide, and the render uses the quiet zone of 2 and
        // level Q set above; the level is also written into the QRCode passed in.
        assertEquals(250, settings.render(code).getWidth());
        assertEquals(ErrorCorrectionLevel.Q, code.getECLevel());
    }

    /**
     * Confirms the latest save-as dialog and then runs the queued main-thread work, so the
     * callback has added its file before the next assertion.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    @Test
    public void saveAsCleansTheNameAddsTheExtensionAndWrapsTheCounter() {
        // SaveAsDialog works inside external storage, so the state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = Robolectric.setupActivity(Activity.class);
        File folder = Environment.getExternalStorageDirectory();
        List<File> chosen = new ArrayList<>();
        SaveAsDialog saveAs = new SaveAsDialog(context, folder, "png").setCallback((file, overwrote) -> chosen.add(file));

        // Characters such as < > : * ? are dropped from the name, and an existing ".PNG" ending
        // counts as the extension regardless of case. In contrast, "x.y" has no png ending, so
        // ".png" is added after the ".y".
        saveAs.showWithName("a<b>:c*?.PNG");
        ok();
        saveAs.showWithName("x.y");
        ok();
        assertEquals(new File(folder, "abc.PNG"), chosen.get(0));
        assertEquals(new File(folder, "x.y.png"), chosen.get(1));

        // At 9999 the next name still uses 9999 padded to the "0000" pattern. Incrementing from
        // 9999 wraps to 1, not to 0, so the following name is qrcode0001.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sdio_counter_qrcode", 9999).commit();
        assertEquals("qrcode9999", SaveAsDialog.nextFileName(context, "qrcode", "0000"));
        SaveAsDialog.incrementCounter(context, "qrcode", 9999);
        assertEquals("qrcode0001", SaveAsDialog.nextFileName(context, "qrcode", "0000"));
    }
}
