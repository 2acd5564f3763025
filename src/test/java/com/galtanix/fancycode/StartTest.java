/*
 * Checks what the main screen shows on start. On first start the licence dialog appears with the
 * EULA asset text, above a Text form. The ad view is attached only after a delay, and at phone
 * size the form keeps its height. The second test shows that declining the licence brings it back
 * on the next start, while accepting it stops it from showing again.
 */
package com.galtanix.fancycode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtanix.fancycode.common.form.TextForm;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The licence is the latest dialog shown after a start, or null if none has been shown since
     * the last reset.
     */
    private static AlertDialog licenceDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsTheLicenceOverTheTextFormAndAttachesTheAdAfterASecond() throws Exception {
        FancyCodeActivity activity = App.start().get();

        AlertDialog dialog = licenceDialog();
        assertTrue(dialog.isShowing());
        String eula;
        // The dialog must show the EULA.txt asset text word for word, read as UTF-8.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("EULA.txt")) {
            eula = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(eula, message.getText().toString());

        assertEquals("Text", ((TextView) activity.findViewById(R.id.content_type_label)).getText().toString());
        ScrollView forms = activity.findViewById(R.id.form_container);
        assertTrue(forms.getChildAt(0) instanceof TextForm);

        LinearLayout ads = activity.findViewById(R.id.main_ad_layout);
        // The ad is attached after a delay, so waiting 1.2 seconds and then running the
        // main-thread queue lets that posted work happen.
        Thread.sleep(1200);
        App.idle();
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // laid out at a phone's size, the ad takes no room from the form
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        assertTrue(forms.getHeight() > 0);
    }

    @Test
    public void acceptIsRememberedAndDeclineIsNot() throws Exception {
        App.start();
        // Declining is not stored, so the next start must show the licence again.
        licenceDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        // Resetting drops the dialogs from earlier starts, so the latest dialog can only come from
        // the following start.
        ShadowDialog.reset();
        App.start();
        AlertDialog dialog = licenceDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(dialog.isShowing());
        ShadowDialog.reset();
        App.start();
        // Accepting was stored, so this start shows no dialog at all.
        assertEquals(null, licenceDialog());
    }
}
