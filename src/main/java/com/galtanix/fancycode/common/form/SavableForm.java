/*
 * Declares what a form offers: clearing, saving into SharedPreferences, storing, reading its
 * content, and reporting completeness changes.
 */
package com.galtanix.fancycode.common.form;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public interface SavableForm {
    void clear();
    void save(SharedPreferences.Editor editor);
    void store();
    String getContent();
    void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);
}
