/*
 * Exercises the main screen end to end. It picks content types from the menu dialog, fills each
 * form, follows the preview button's state and the content passed to the preview screen, and
 * checks entries kept across restarts and the about dialog's buttons. Its package-level helpers
 * are shared with FormRulesTest. Each helper acts on a view and then drains the main looper, so
 * the forms' text watchers have reported completeness before the next assertion.
 */
package com.galtanix.fancycode;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtanix.fancycode.common.form.UrlForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Opens the content type menu and clicks a row of the newest dialog's list. As these tests use
     * them, positions 0 to 5 give the text, URL, e-mail, telephone, contact and Wi-Fi forms.
     */
    static void chooseType(FancyCodeActivity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.menu_content_type);
        App.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        App.idle();
    }

    /**
     * setText fires the field's TextWatcher, which tells the form's listener whether the form is
     * complete. Idling lets the preview button catch up.
     */
    static void type(FancyCodeActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        App.idle();
    }

    static void select(FancyCodeActivity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        App.idle();
    }

    /**
     * Clicks preview and takes the next started intent, asserting that it targets PreviewActivity,
     * then returns its content extra. Each call consumes one started intent.
     */
    static String preview(FancyCodeActivity activity) {
        activity.findViewById(R.id.preview_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("content");
    }

    private static boolean previewEnabled(FancyCodeActivity activity) {
        return activity.findViewById(R.id.preview_button).isEnabled();
    }

    private static String label(FancyCodeActivity activity) {
        return ((TextView) activity.findViewById(R.id.content_type_label)).getText().toString();
    }

    @Test
    public void contentTypeMenuSwapsTheFormAndKeepsTheChoice() throws Exception {
        // On a fresh start the dialog lists six types with the first one checked. Picking URL
        // changes the label and the form. A new launch after the first activity is destroyed still
        // shows URL, so the choice is stored.
        ActivityController<FancyCodeActivity> controller = App.start();
        FancyCodeActivity activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.menu_content_type);
        App.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(6, list.getCount());
        assertEquals(0, list.getCheckedItemPosition());

        list.performItemClick(list.getChildAt(1), 1, 1);
        App.idle();
        assertEquals("URL", label(activity));
        assertTrue(((ScrollView) activity.findViewById(R.id.form_container)).getChildAt(0) instanceof UrlForm);

        controller.pause().stop().destroy();
        assertEquals("URL", label(App.start().get()));
    }

    @Test
    public void eachFormGivesTheContentThatPreviewPasses() throws Exception {
        FancyCodeActivity activity = App.start().get();
        // Text is trimmed. E-mail gains a mailto: prefix and telephone a tel: prefix, and the
        // number keeps its spaces.
        type(activity, R.id.form_text, "  hello world ");
        assertEquals("hello world", preview(activity));

        chooseType(activity, 1);
        type(activity, R.id.form_url, "https://example.org/a");
        assertEquals("https://example.org/a", preview(activity));

        chooseType(activity, 2);
        type(activity, R.id.form_email, "ann@example.org");
        assertEquals("mailto:ann@example.org", preview(activity));

        chooseType(activity, 3);
        type(activity, R.id.form_telephone, "+1 555 0100");
        assertEquals("tel:+1 555 0100", preview(activity));

        // In vCard the comma and semicolon are escaped and the note's newline becomes a backslash
        // and n. In MECARD the name's comma is dropped, the semicolon stays escaped and the
        // newline disappears.
        chooseType(activity, 4);
        type(activity, R.id.form_contact_name, "Doe, Ann");
        type(activity, R.id.form_contact_telephone, "555");
        type(activity, R.id.form_contact_note, "a;b\nc");
        assertEquals("BEGIN:VCARD\nN:Doe\\, Ann\nTEL:555\nNOTE:a\\;b\\nc\nEND:VCARD", preview(activity));
        select(activity, R.id.form_contact_encoding, 1);
        assertEquals("MECARD:N:Doe Ann;TEL:555;NOTE:a\\;bc;;", preview(activity));

        // With only an SSID the string has no T or P field. Position 2 adds T:WPA, then the
        // password with its semicolon escaped.
        chooseType(activity, 5);
        type(activity, R.id.form_wifi_ssid, "home:net");
        assertEquals("WIFI:S:home\\:net;;", preview(activity));
        select(activity, R.id.form_wifi_security_type, 2);
        type(activity, R.id.form_wifi_password, "pa;ss");
        assertEquals("WIFI:S:home\\:net;T:WPA;P:pa\\;ss;;", preview(activity));
    }

    @Test
    public void previewFollowsTheFormsCompletenessAndClearDisablesIt() throws Exception {
        FancyCodeActivity activity = App.start().get();
        // A blank text counts as empty. The clear button empties the field and disables preview.
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_text, "x");
        assertTrue(previewEnabled(activity));
        type(activity, R.id.form_text, "   ");
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_text, "x");
        activity.findViewById(R.id.clear_button).performClick();
        App.idle();
        assertEquals("", ((EditText) activity.findViewById(R.id.form_text)).getText().toString());
        assertFalse(previewEnabled(activity));

        chooseType(activity, 1);
        assertEquals("http://", ((EditText) activity.findViewById(R.id.form_url)).getText().toString());
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_url, "http://a");
        assertTrue(previewEnabled(activity));

        // For a contact the name decides completeness, so an organization alone leaves preview
        // off.
        chooseType(activity, 4);
        type(activity, R.id.form_contact_organization, "Acme");
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_contact_name, "Ann");
        assertTrue(previewEnabled(activity));

        // With WPA a password is required, and a blank one does not count. Going back to position
        // 0 empties the password, and the SSID alone is enough again.
        chooseType(activity, 5);
        type(activity, R.id.form_wifi_ssid, "home");
        assertTrue(previewEnabled(activity));
        select(activity, R.id.form_wifi_security_type, 2);
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_wifi_password, " ");
        assertFalse(previewEnabled(activity));
        type(activity, R.id.form_wifi_password, "secret");
        assertTrue(previewEnabled(activity));
        select(activity, R.id.form_wifi_security_type, 0);
        assertEquals("", ((EditText) activity.findViewById(R.id.form_wifi_password)).getText().toString());
        assertTrue(previewEnabled(activity));
    }

    @Test
    public void rememberedContentComesBackOnlyWhileTheSettingIsOn() throws Exception {
        // Each form keeps its text when the type changes and across a restart. Once
        // remember_content is false, switching back shows an empty text form.
        ActivityController<FancyCodeActivity> controller = App.start();
        FancyCodeActivity activity = controller.get();
        type(activity, R.id.form_text, "kept");
        chooseType(activity, 2);
        type(activity, R.id.form_email, "ann@example.org");
        chooseType(activity, 0);
        assertEquals("kept", ((EditText) activity.findViewById(R.id.form_text)).getText().toString());
        assertTrue(previewEnabled(activity));
        controller.pause().stop().destroy();

        activity = App.start().get();
        assertEquals("kept", ((EditText) activity.findViewById(R.id.form_text)).getText().toString());
        chooseType(activity, 2);
        assertEquals("ann@example.org", ((EditText) activity.findViewById(R.id.form_email)).getText().toString());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("remember_content", false).commit();
        chooseType(activity, 0);
        assertEquals("", ((EditText) activity.findViewById(R.id.form_text)).getText().toString());
    }

    @Test
    public void aboutShowsNameAndVersionAndOpensTheMarketAndWebPages() throws Exception {
        // The about title is the app name plus its version. The rate button starts a view intent
        // for the store page, the other button a view intent for a web page, and the settings menu
        // starts SettingsActivity.
        FancyCodeActivity activity = App.start().get();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        App.idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_name) + " 1.0", shadowOf(about).getTitle().toString());

        Button rate = findButton(about, activity.getString(R.string.commons_rate_it));
        rate.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.galtanix.fancycode", market.getDataString());

        findButton(about, activity.getString(R.string.commons_fb)).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.facebook.com/ExampleApp", web.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the dialog's whole view tree for views carrying the given text and takes the first
     * match as the button, so a label repeated elsewhere would return that earlier view.
     */
    private static Button findButton(AlertDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
