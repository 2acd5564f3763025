/*
 * Produces a mailto: URI from one trimmed email address and keeps that address under "form_email"
 * in the default shared preferences. The input is looked up in onAttachedToWindow, so getContent,
 * save and store need the form attached first. Detaching only resets the attach flag and saves
 * nothing.
 */
package com.galtanix.fancycode.common.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtanix.fancycode.R;
import com.galtanix.fancycode.common.Preferences;

/**
 * An email address form (corresponding to mailto: scheme URIs).
 */
public class EmailForm extends LinearLayout implements SavableForm {

    private EditText emailInput;
    private Context context;
    private boolean attached;

    public EmailForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public EmailForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the saved address from the caller's editor without committing.
     */
    public static void clearSavedValue(Editor editor) {
        editor.remove("form_email");
    }

    /**
     * Only trimmed, so interior line breaks are kept; whitespace-only input gives null.
     */
    private String getEmail() {
        String email = emailInput.getText().toString().trim();
        return TextUtils.isEmpty(email) ? null : email;
    }

    @Override
    public void clear() {
        emailInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        String email = getEmail();
        if (email != null) {
            editor.putString("form_email", email);
        } else {
            editor.remove("form_email");
        }
    }

    public boolean isComplete() {
        // True exactly when the trimmed address is non-empty, since getContent returns "" only in
        // that case.
        return !TextUtils.isEmpty(getContent());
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
        String email = getEmail();
        return email == null ? "" : ("mailto:" + email);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard makes the lookup, watcher registration and restore run once per attach cycle.
        if (!attached) {
            attached = true;

            emailInput = (EditText) this.findViewById(R.id.form_email);
            emailInput.addTextChangedListener(new EmailFormTextWatcher(this));

            // Restores only when Preferences.shouldRememberContent returns true; a missing key
            // gives null and an empty input.
            if (Preferences.shouldRememberContent(context)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                emailInput.setText(prefs.getString("form_email", null));
            }

            emailInput.requestFocus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
}
