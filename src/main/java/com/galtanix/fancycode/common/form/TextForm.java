/*
 * Passes trimmed free text through as the content and keeps it under "form_text" in the default
 * shared preferences. The input is looked up in onAttachedToWindow, so getContent, save and store
 * need the form attached first. Detaching only resets the attach flag and saves nothing.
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
 * Plain text form.
 */
public class TextForm extends LinearLayout implements SavableForm {

    private EditText textInput;
    private Context context;
    private boolean attached;

    public TextForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public TextForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the saved text from the caller's editor without committing.
     */
    public static void clearSavedValue(Editor editor) {
        editor.remove("form_text");
    }

    /**
     * Trims both ends but keeps interior line breaks; whitespace-only input gives null.
     */
    private String getText() {
        String text = textInput.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }

    @Override
    public void clear() {
        textInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        String text = getText();
        if (text != null) {
            editor.putString("form_text", text);
        } else {
            editor.remove("form_text");
        }
    }

    public boolean isComplete() {
        // True exactly when the trimmed text is non-empty.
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
        String text = getText();
        // The trimmed text is returned with no prefix or escaping. Null becomes "" so callers
        // never receive null.
        return text == null ? "" : text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard makes the lookup, watcher registration and restore run once per attach cycle.
        if (!attached) {
            attached = true;

            textInput = (EditText) this.findViewById(R.id.form_text);
            textInput.addTextChangedListener(new TextFormTextWatcher(this));

            // Restores only when Preferences.shouldRememberContent returns true; a missing key
            // gives null and an empty input.
            if (Preferences.shouldRememberContent(context)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                textInput.setText(prefs.getString("form_text", null));
            }

            textInput.requestFocus();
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
