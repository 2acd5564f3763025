/*
 * Produces a tel: URI from one trimmed telephone value and keeps that value under "form_telephone"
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
 * Telephone form.
 */
public class TelephoneForm extends LinearLayout implements SavableForm {

    private EditText telephoneInput;
    private Context context;
    private boolean attached;

    public TelephoneForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public TelephoneForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the saved number from the caller's editor without committing.
     */
    public static void clearSavedValue(Editor editor) {
        editor.remove("form_telephone");
    }

    /**
     * Only trimmed, so spaces and other characters inside the number are kept; whitespace-only
     * input gives null.
     */
    private String getTelephone() {
        String telephone = telephoneInput.getText().toString().trim();
        return TextUtils.isEmpty(telephone) ? null : telephone;
    }

    @Override
    public void clear() {
        telephoneInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        String telephone = getTelephone();
        if (telephone != null) {
            editor.putString("form_telephone", telephone);
        } else {
            editor.remove("form_telephone");
        }
    }

    public boolean isComplete() {
        // True exactly when the trimmed number is non-empty, since getContent returns "" only in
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
        String telephone = getTelephone();
        // Example: " 555 0100 " gives "tel:555 0100". The inner space is passed through unchanged.
        return telephone == null ? "" : ("tel:" + telephone);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard makes the lookup, watcher registration and restore run once per attach cycle.
        if (!attached) {
            attached = true;

            telephoneInput = (EditText) this.findViewById(R.id.form_telephone);
            telephoneInput.addTextChangedListener(new TelephoneFormTextWatcher(this));

            // Restores only when Preferences.shouldRememberContent returns true; a missing key
            // gives null and an empty input.
            if (Preferences.shouldRememberContent(context)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                telephoneInput.setText(prefs.getString("form_telephone", null));
            }
            telephoneInput.requestFocus();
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
