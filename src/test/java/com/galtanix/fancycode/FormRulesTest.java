/*
 * Pins the edge rules of the content forms, using the main-screen helpers from MainScreenTest. It
 * covers when a URL counts as complete, how vCard, MECARD and Wi-Fi strings escape or drop
 * characters, and what an unknown stored content type becomes. Each case starts the app fresh and
 * reads the preview button's state and the content it passes on.
 */
package com.galtanix.fancycode;

import android.preference.PreferenceManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtanix.fancycode.common.form.TextForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtanix.fancycode.MainScreenTest.chooseType;
import static com.galtanix.fancycode.MainScreenTest.preview;
import static com.galtanix.fancycode.MainScreenTest.select;
import static com.galtanix.fancycode.MainScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void aUrlNeedsMoreThanASchemeAndIsPassedAsTyped() throws Exception {
        FancyCodeActivity activity = App.start().get();
        chooseType(activity, 1);
        // A scheme followed only by slashes keeps preview disabled. A bare host with spaces around
        // it enables preview and arrives trimmed, with no scheme added.
        type(activity, R.id.form_url, "ftp:///");
        assertFalse(activity.previewButton.isEnabled());
        type(activity, R.id.form_url, " example.org ");
        assertTrue(activity.previewButton.isEnabled());
        assertEquals("example.org", preview(activity));
    }

    @Test
    public void cardsEscapeTheirSpecialCharactersAndLeaveOutWhatTheirFormatLacks() throws Exception {
        FancyCodeActivity activity = App.start().get();
        chooseType(activity, 4);
        type(activity, R.id.form_contact_name, "Ann\n");
        type(activity, R.id.form_contact_title, "Boss");
        type(activity, R.id.form_contact_address, "1 Main St\nC:\\x");
        // In vCard the name loses its trailing newline. The address writes its newline as a
        // backslash and n, doubles the backslash and leaves the colon as it is.
        assertEquals("BEGIN:VCARD\nN:Ann\nTITLE:Boss\nADR:1 Main St\\nC:\\\\x\nEND:VCARD", preview(activity));

        // Switching to MECARD disables the title field and leaves TITLE out. It also drops the
        // address newline entirely and escapes the colon as well as the backslash.
        select(activity, R.id.form_contact_encoding, 1);
        assertFalse(activity.findViewById(R.id.form_contact_title).isEnabled());
        assertEquals("MECARD:N:Ann;ADR:1 Main StC\\:\\\\x;;", preview(activity));

        // A name of a single space makes the form incomplete, and its content becomes empty.
        type(activity, R.id.form_contact_name, " ");
        assertFalse(activity.previewButton.isEnabled());
        assertEquals("", activity.form.getContent());

        chooseType(activity, 5);
        type(activity, R.id.form_wifi_ssid, "a\\b");
        select(activity, R.id.form_wifi_security_type, 1);
        type(activity, R.id.form_wifi_password, "k:y");
        // Wi-Fi values escape backslash and colon, and security position 1 writes T:WEP.
        assertEquals("WIFI:S:a\\\\b;T:WEP;P:k\\:y;;", preview(activity));
    }

    @Test
    public void anUnknownStoredContentTypeFallsBackToText() throws Exception {
        // An unknown stored type shows the Text label and puts a TextForm in the container.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("content_type", "fax").commit();
        FancyCodeActivity activity = App.start().get();
        assertEquals("Text", ((TextView) activity.findViewById(R.id.content_type_label)).getText().toString());
        assertTrue(((ScrollView) activity.findViewById(R.id.form_container)).getChildAt(0) instanceof TextForm);
    }
}
