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
 * A form for a URL value.
 */
public class UrlForm extends LinearLayout implements SavableForm {

    private EditText urlInput;
    private Context context;
    private boolean attached;

    public UrlForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public UrlForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the saved URL from the caller's editor without committing.
     */
    public static void clearSavedValue(Editor editor) {
        editor.remove("form_url");
    }

    /**
     * Only trimmed; whitespace-only input gives null.
     */
    private String getUrl() {
        String url = urlInput.getText().toString().trim();
        return TextUtils.isEmpty(url) ? null : url;
    }

    @Override
    public void clear() {
        urlInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        String url = getUrl();
        if (url != null) {
            editor.putString("form_url", url);
        } else {
            editor.remove("form_url");
        }
    }

    public boolean isComplete() {
        String url = getUrl();
        if (url != null) {
            if (url.matches("^\\p{Lower}+:/+$")) {
                return false;
            }
        } else {
            return false;
        }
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
        String content = getUrl();
        // The trimmed URL is returned unchanged, with no scheme added; null becomes "".
        return content == null ? "" : content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;

            urlInput = (EditText) this.findViewById(R.id.form_url);
            urlInput.addTextChangedListener(new UrlFormTextWatcher(this));

            // Restores only when Preferences.shouldRememberContent returns true; a missing key
            // gives null and an empty input.
            if (Preferences.shouldRememberContent(context)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                urlInput.setText(prefs.getString("form_url", null));
            }

            // Runs after the restore, so the prefill applies both when remembering is off and when
            // nothing was saved.
            if (TextUtils.isEmpty(getUrl())) {
                urlInput.setText("http://");
            }

            urlInput.requestFocus();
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
