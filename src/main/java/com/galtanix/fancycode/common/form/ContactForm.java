/*
 * Builds contact text in vCard or MECARD form from eight text inputs and an encoding spinner, and
 * keeps those inputs in the default shared preferences. The views are looked up in
 * onAttachedToWindow, so the getters, getContent, save and store all need the form to have been
 * attached first. Each private getter turns blank input into null, and that null both drops the
 * field from the encoded output and removes its key from preferences. getContent picks the format
 * from the spinner position, then passes each field to appendVcardField or appendMecardField,
 * which escape the value for that format. Detaching writes back only the encoding choice.
 */
package com.galtanix.fancycode.common.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.galtanix.fancycode.R;
import com.galtanix.fancycode.common.Preferences;

/**
 * A contact form that handles encoding as VCARD or MECARD.
 */
public class ContactForm extends LinearLayout implements SavableForm {

    /**
     * Preference key shared by saveEncoding and onAttachedToWindow; its stored value is either
     * "mecard" or "vcard".
     */
    private static final String FORM_CONTACT_ENCODING="form_contact_encoding";
    private Spinner encodingSpinner;
    private EditText nameInput;
    private EditText organizationInput;
    private EditText titleInput;
    private EditText telephoneInput;
    private EditText emailInput;
    private EditText addressInput;
    private EditText websiteInput;
    private EditText noteInput;
    /**
     * Context from the constructor, used to reach the default shared preferences and to load the
     * spinner's string array.
     */
    private Context context;
    /**
     * Set on the first attach and cleared on detach, so the setup in onAttachedToWindow and the
     * save in onDetachedFromWindow each run once per attach cycle.
     */
    private boolean attached;

    public ContactForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public ContactForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the eight field keys from the caller's editor without committing. The encoding key
     * is left in place, so the chosen format outlives a clear. Being static, it can run with no
     * form instance.
     */
    public static void clearSavedValues(Editor editor) {
        editor.remove("form_contact_name");
        editor.remove("form_contact_organization");
        editor.remove("form_contact_title");
        editor.remove("form_contact_telephone");
        editor.remove("form_contact_email");
        editor.remove("form_contact_address");
        editor.remove("form_contact_website");
        editor.remove("form_contact_note");
    }

    /**
     * Writes "KEY:value;" for a non-null value and nothing for null, so empty fields vanish from
     * the output. Example: key "N" with value "a;b:c" appends N:a\;b\:c; to the buffer.
     */
    private static void appendMecardField(StringBuilder buff, String mecardKey, String value) {
        if (value != null) {
            // Escape backslash, colon, and semicolon in field and remove new-lines.
            String escapedValue = value.replaceAll("([\\\\:;])", "\\\\$1").replaceAll("\\n", "");
            buff.append(mecardKey).append(':').append(escapedValue).append(';');
        }
    }

    /**
     * Writes "KEY:value" and a line break for a non-null value, and nothing for null. Colons are
     * left alone here, unlike the MECARD helper. Example: key NOTE with value x,y, a newline, then
     * z appends NOTE:x\,y\nz, where \n is a literal backslash and n.
     */
    private static void appendVcardField(StringBuilder buff, String vcardKey, String value) {
        if (value != null) {
            // Escape backslash, comma, and semicolon in field and convert new-lines into escaped form.
            String escapedValue =
                    value.replaceAll("([\\\\,;])", "\\\\$1").replaceAll("\\n", "\\\\n");
            buff.append(vcardKey).append(':').append(escapedValue).append('\n');
        }
    }

    /**
     * Position 1 stores "mecard"; every other position, including 0 and -1 for no selection,
     * stores "vcard". onAttachedToWindow maps any value other than "mecard" back to position 0, so
     * the two stay consistent.
     */
    private void saveEncoding(Editor editor) {
        if (encodingSpinner.getSelectedItemPosition() == 1) {
            editor.putString(FORM_CONTACT_ENCODING, "mecard");
        } else {
            editor.putString(FORM_CONTACT_ENCODING, "vcard");
        }
    }

    /**
     * The title input is enabled only for vCard, because the MECARD branch of getContent never
     * writes a TITLE field. Package visibility lets other classes in this package call it.
     */
    final void updateFieldsEnabled() {
        if (isVcardSelected()) {
            titleInput.setEnabled(true);
        } else {
            titleInput.setEnabled(false);
        }
    }

    /**
     * Position 0 selects the vCard branch of getContent; any other position selects the MECARD
     * branch.
     */
    private boolean isVcardSelected() {
        return encodingSpinner.getSelectedItemPosition() == 0;
    }

    /**
     * Only trimmed, so interior line breaks survive into getContent. There, vCard escapes them and
     * MECARD removes them.
     */
    private String getAddress() {
        String address = addressInput.getText().toString().trim();
        return TextUtils.isEmpty(address) ? null : address;
    }

    private String getEmail() {
        String email = emailInput.getText().toString();
        // Remove new-lines from the input.
        email = email.replaceAll("\\r|\\n", "");
        email = email.trim();
        return TextUtils.isEmpty(email) ? null : email;
    }

    private String getName() {
        String name = nameInput.getText().toString();
        // Remove new-lines from the input.
        name = name.replaceAll("\\r|\\n", "");
        name = name.trim();
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * Like the address, the note is only trimmed and keeps its interior line breaks.
     */
    private String getNote() {
        String note = noteInput.getText().toString().trim();
        return TextUtils.isEmpty(note) ? null : note;
    }

    private String getOrganization() {
        String organization = organizationInput.getText().toString();
        // Remove new-lines from the input.
        organization = organization.replaceAll("\\r|\\n", "");
        organization = organization.trim();
        return TextUtils.isEmpty(organization) ? null : organization;
    }

    private String getTelephone() {
        String telephone = telephoneInput.getText().toString();
        // Remove new-lines from the input.
        telephone = telephone.replaceAll("\\r|\\n", "");
        telephone = telephone.trim();
        return TextUtils.isEmpty(telephone) ? null : telephone;
    }

    private String getTitle() {
        String title = titleInput.getText().toString();
        // Remove new-lines from the input.
        title = title.replaceAll("\\r|\\n", "");
        title = title.trim();
        return TextUtils.isEmpty(title) ? null : title;
    }

    private String getWebsite() {
        String website = websiteInput.getText().toString();
        // Remove new-lines from the input.
        website = website.replaceAll("\\r|\\n", "");
        website = website.trim();
        return TextUtils.isEmpty(website) ? null : website;
    }

    /**
     * Setting null text empties each input. The spinner selection and anything already in
     * preferences are left unchanged.
     */
    @Override
    public void clear() {
        nameInput.setText(null);
        organizationInput.setText(null);
        titleInput.setText(null);
        telephoneInput.setText(null);
        emailInput.setText(null);
        addressInput.setText(null);
        websiteInput.setText(null);
        noteInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        String name = getName();

        saveEncoding(editor);

        if (name != null) {
            editor.putString("form_contact_name", name);
        } else {
            editor.remove("form_contact_name");
        }

        String organization = getOrganization();
        if (organization != null) {
            editor.putString("form_contact_organization", organization);
        } else {
            editor.remove("form_contact_organization");
        }

        String title = getTitle();
        if (title != null) {
            editor.putString("form_contact_title", title);
        } else {
            editor.remove("form_contact_title");
        }

        String telephone = getTelephone();
        if (telephone != null) {
            editor.putString("form_contact_telephone", telephone);
        } else {
            editor.remove("form_contact_telephone");
        }

        String email = getEmail();
        if (email != null) {
            editor.putString("form_contact_email", email);
        } else {
            editor.remove("form_contact_email");
        }

        String address = getAddress();
        if (address != null) {
            editor.putString("form_contact_address", address);
        } else {
            editor.remove("form_contact_address");
        }

        String website = getWebsite();
        if (website != null) {
            editor.putString("form_contact_website", website);
        } else {
            editor.remove("form_contact_website");
        }

        String note = getNote();
        if (note != null) {
            editor.putString("form_contact_note", note);
        } else {
            editor.remove("form_contact_note");
        }
    }

    /**
     * Name is the only required field, matching getContent, which returns an empty string when the
     * name is null.
     */
    public boolean isComplete() {
        return getName() != null;
    }

    @Override
    public void store() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        save(editor);
        editor.commit();
    }

    @Override
    public String getContent() {
        final String emptyContent = "";
            String name = getName();
            if (name == null) {
                return emptyContent;
            }

            String organization = getOrganization();
            String title = getTitle();
            String telephone = getTelephone();
            String email = getEmail();
            String address = getAddress();
            String website = getWebsite();
            String note = getNote();

            // The capacity of 256 is only a starting size; the builder grows when more is
            // appended.
            StringBuilder buff = new StringBuilder(256);
            if (isVcardSelected()) {
                // With only the name "Ann" filled in, the result is BEGIN:VCARD, a line N:Ann,
                // then END:VCARD with no trailing line break.
                buff.append("BEGIN:VCARD\n");
                ContactForm.appendVcardField(buff, "N", name);
                ContactForm.appendVcardField(buff, "ORG", organization);
                ContactForm.appendVcardField(buff, "TITLE", title);
                ContactForm.appendVcardField(buff, "TEL", telephone);
                ContactForm.appendVcardField(buff, "EMAIL", email);
                ContactForm.appendVcardField(buff, "ADR", address);
                ContactForm.appendVcardField(buff, "URL", website);
                ContactForm.appendVcardField(buff, "NOTE", note);
                buff.append("END:VCARD");
            } else {
                // In MECARD, commas are removed from the name only, so "Doe, Jane" becomes "Doe
                // Jane"; the title is never written. With only the name "Ann", the result is
                // "MECARD:N:Ann;;", where the final ';' follows the last field's own ';'.
                buff.append("MECARD:");
                name = name.replace(",", "");
                ContactForm.appendMecardField(buff, "N", name);
                ContactForm.appendMecardField(buff, "ORG", organization);
                ContactForm.appendMecardField(buff, "TEL", telephone);
                ContactForm.appendMecardField(buff, "EMAIL", email);
                ContactForm.appendMecardField(buff, "ADR", address);
                ContactForm.appendMecardField(buff, "URL", website);
                ContactForm.appendMecardField(buff, "NOTE", note);
                buff.append(';');
            }

            return buff.toString();
    }

    /**
     * Runs the setup only on the first attach of a cycle. It builds the spinner adapter from
     * contact_encoding_array, looks up each input by id and registers a watcher on it, restores
     * the encoding and, if enabled, the saved fields, sets whether the title can be edited, and
     * focuses the name.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!attached) {
            attached = true;

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    context, R.array.contact_encoding_array,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The layout must hold views with these ids; otherwise findViewById returns null and
            // the next call on that view throws.
            encodingSpinner = (Spinner) this.findViewById(R.id.form_contact_encoding);
            encodingSpinner.setAdapter(adapter);
            encodingSpinner.setOnItemSelectedListener(new ContactFormItemSelectedListener(this));

            nameInput = (EditText) this.findViewById(R.id.form_contact_name);
            nameInput.addTextChangedListener(new NameTextWatcher(this));

            organizationInput = (EditText) this.findViewById(R.id.form_contact_organization);
            organizationInput.addTextChangedListener(new OrganizationTextWatcher(this));

            titleInput = (EditText) this.findViewById(R.id.form_contact_title);
            titleInput.addTextChangedListener(new TitleTextWatcher(this));

            telephoneInput = (EditText) this.findViewById(R.id.form_contact_telephone);
            telephoneInput.addTextChangedListener(new ContactTelephoneTextWatcher(this));

            emailInput = (EditText) this.findViewById(R.id.form_contact_email);
            emailInput.addTextChangedListener(new ContactEmailTextWatcher(this));

            addressInput = (EditText) this.findViewById(R.id.form_contact_address);
            addressInput.addTextChangedListener(new AddressTextWatcher(this));

            websiteInput = (EditText) this.findViewById(R.id.form_contact_website);
            websiteInput.addTextChangedListener(new WebsiteTextWatcher(this));

            noteInput = (EditText) this.findViewById(R.id.form_contact_note);
            noteInput.addTextChangedListener(new NoteTextWatcher(this));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // A missing key defaults to "vcard", and any stored value other than "mecard" selects
            // position 0.
            String encoding = prefs.getString(FORM_CONTACT_ENCODING, "vcard");
            if (encoding != null) {
                if ("mecard".equals(encoding)) {
                    encodingSpinner.setSelection(1);
                } else {
                    encodingSpinner.setSelection(0);
                }
            } else {
                encodingSpinner.setSelection(0);
            }

            // Text is restored only when Preferences.shouldRememberContent returns true. A missing
            // key yields null, which leaves that input empty.
            if (Preferences.shouldRememberContent(context)) {
                nameInput.setText(prefs.getString("form_contact_name", null));
                organizationInput.setText(prefs.getString("form_contact_organization", null));
                titleInput.setText(prefs.getString("form_contact_title", null));
                telephoneInput.setText(prefs.getString("form_contact_telephone", null));
                emailInput.setText(prefs.getString("form_contact_email", null));
                addressInput.setText(prefs.getString("form_contact_address", null));
                websiteInput.setText(prefs.getString("form_contact_website", null));
                noteInput.setText(prefs.getString("form_contact_note", null));
            }

            // Runs after the encoding selection is restored, so the title input's enabled state
            // matches the restored format.
            updateFieldsEnabled();

            nameInput.requestFocus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the encoding is written on detach; field text is persisted only through save or
        // store.
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Editor editor = prefs.edit();
            saveEncoding(editor);
            editor.commit();
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
}
