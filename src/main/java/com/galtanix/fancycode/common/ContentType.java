/*
 * Holds the chosen content type as a label/value pair taken from two parallel string-array
 * resources, starting from the "content_type" preference with default "text". setContentType is
 * the only place the pair changes: it checks the value against the resource list and, on a real
 * change, calls the registered listener with (null, false) as a plain change signal.
 * getSelectedIndex turns the value back into a list position for the choice dialog, and save
 * writes it under the same preference key.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.galtanix.fancycode.R;

public class ContentType {
    private String contentKey;
    private String contentValue;
    private Context context;
    private CompoundButton.OnCheckedChangeListener listener;

    public ContentType(final Context context) {
        this.context = context;
        // The constructor runs before any listener can be registered, so loading the stored type
        // never fires a notification.
        final String type = PreferenceManager.getDefaultSharedPreferences(this.context).getString("content_type", "text");
        setContentType(type);
    }

    /**
     * Returns 0 when the value is not in the list, so the choice dialog always has a checked row.
     */
    public int getSelectedIndex() {
        int index = 0;
        final String[] values = context.getResources().getStringArray(R.array.content_type_values);
        for (int i = 0; i < values.length; i++) {
            if (contentValue.equals(values[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * This only stages the value on the editor; the caller must commit or apply the editor for it
     * to be saved.
     */
    public void save(final SharedPreferences.Editor editor) {
        editor.putString("content_type", contentValue);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * contentValue must be non-null because equals is called on it.
     */
    public void setContentType(final String contentValue) {
        final String[] keys = context.getResources().getStringArray(R.array.content_type_keys);
        final String[] values = context.getResources().getStringArray(R.array.content_type_values);
        for (int i = 0; i < values.length; i++) {
            if (contentValue.equals(values[i])) {
                // Choosing the value that is already current does nothing, so the listener fires
                // only on a real change.
                if (!contentValue.equals(this.contentValue)) {
                    contentKey = keys[i];
                    this.contentValue = contentValue;
                    if (listener != null) {
                        listener.onCheckedChanged(null, false);
                    }
                }
                return;
            }
        }
        // An unknown value resets the type to text without notifying the listener, even if the
        // previous type was different.
        contentKey = "Text";
        this.contentValue = "text";
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getContentValue() {
        return contentValue;
    }
}
