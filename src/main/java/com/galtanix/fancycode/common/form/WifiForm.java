/*
 * Builds a WIFI: network string from an SSID, an optional password and a security spinner, and
 * keeps these values in the default shared preferences. Spinner position 0 means no security, 1
 * means WEP and 2 means WPA; hasSecurity decides whether a password is required, written to the
 * output and even editable. The views are looked up in onAttachedToWindow, so the other methods
 * need the form attached first. isComplete and getContent use the same emptiness rules, so the
 * form is complete exactly when getContent is non-empty. Detaching persists only the security
 * type.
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
 * A "form" for the WIFI address book entry format, suitable for joining encrypted WPA/WEP
 * networks.
 */
public class WifiForm extends LinearLayout implements SavableForm {

    private Spinner securitySpinner;
    private EditText ssidInput;
    private EditText passwordInput;
    private Context context;
    private boolean attached;

    public WifiForm(Context context) {
        this(context, null);
    }

    // Called when this view is created from a layout specification
    public WifiForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes the SSID and password keys only; the security type key stays.
     */
    public static void clearSavedValues(Editor editor) {
        editor.remove("form_wifi_ssid");
        editor.remove("form_wifi_password");
    }

    /**
     * Position 1 stores "WEP", position 2 stores "WPA", and any other position stores "".
     * onAttachedToWindow maps "" back to position 0.
     */
    private void saveSecurityType(Editor editor) {
        if (securitySpinner.getSelectedItemPosition() == 1) {
            editor.putString("form_wifi_security_type", "WEP");
        } else if (securitySpinner.getSelectedItemPosition() == 2) {
            editor.putString("form_wifi_security_type", "WPA");
        } else {
            editor.putString("form_wifi_security_type", "");
        }
    }

    /**
     * Without security, the password is cleared before the input is disabled, so a hidden password
     * never reaches save or getContent. Package visibility lets other classes in this package call
     * it.
     */
    final void updatePasswordEnabled() {
        if (hasSecurity()) {
            passwordInput.setEnabled(true);
        } else {
            passwordInput.setText(null);
            passwordInput.setEnabled(false);
        }
    }

    /**
     * Any position above 0 counts as secured, including positions beyond 2.
     */
    private boolean hasSecurity() {
        return securitySpinner.getSelectedItemPosition() > 0;
    }

    /**
     * Strips CR and LF and then trims, so leading and trailing spaces in a password are dropped;
     * blank input gives null.
     */
    private String getPassword() {
        String password = passwordInput.getText().toString();
        // Remove new-lines from the input.
        password = password.replaceAll("\\r|\\n", "");
        password = password.trim();
        return TextUtils.isEmpty(password) ? null : password;
    }

    private String getSsid() {
        String ssid = ssidInput.getText().toString();
        // Remove new-lines from the input.
        ssid = ssid.replaceAll("\\r|\\n", "");
        ssid = ssid.trim();
        return TextUtils.isEmpty(ssid) ? null : ssid;
    }

    @Override
    public void clear() {
        ssidInput.setText(null);
        passwordInput.setText(null);
    }

    @Override
    public void save(Editor editor) {
        saveSecurityType(editor);

        String ssid = getSsid();
        if (ssid != null) {
            editor.putString("form_wifi_ssid", ssid);
        } else {
            editor.remove("form_wifi_ssid");
        }

        String password = getPassword();
        if (password != null) {
            editor.putString("form_wifi_password", password);
        } else {
            editor.remove("form_wifi_password");
        }
    }

    /**
     * With security, both the SSID and the password are required; without it, only the SSID is
     * needed and the password is ignored.
     */
    public boolean isComplete() {
        String ssid = getSsid();
        String password = getPassword();
        if (hasSecurity()) {
            return ssid != null && password != null;
        } else {
            return ssid != null;
        }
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
        String ssid = getSsid();
        String password = getPassword();
        if (hasSecurity()) {
            if (ssid == null || password == null) {
                return "";
            }
        } else {
            if (ssid == null) {
                return "";
            }
        }

        // Escape Wifi field
        ssid = ssid.replaceAll("([\\\\:;])", "\\\\$1");

        StringBuilder buff = new StringBuilder(128);
        buff.append("WIFI:");
        buff.append("S:").append(ssid).append(';');
        if (hasSecurity()) {
            String security = "";
            if (securitySpinner.getSelectedItemPosition() == 1) {
                security = "WEP";
            } else if (securitySpinner.getSelectedItemPosition() == 2) {
                security = "WPA";
            }
            security = security.replaceAll("([\\\\:;])", "\\\\$1");
            buff.append("T:").append(security).append(';');

            password = password.replaceAll("([\\\\:;])", "\\\\$1");
            buff.append("P:").append(password).append(';');
        }
        // This closing ';' follows the last field's own ';', ending the record with two
        // semicolons.
        buff.append(';');
        return buff.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;

            // The adapter items come from wifi_security_type_array, and their order must match the
            // position numbers used by saveSecurityType, hasSecurity and getContent.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    context, R.array.wifi_security_type_array,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            securitySpinner = (Spinner) this.findViewById(R.id.form_wifi_security_type);
            securitySpinner.setAdapter(adapter);
            securitySpinner.setOnItemSelectedListener(new WifiFormItemSelectedListener(this));

            ssidInput = (EditText) this.findViewById(R.id.form_wifi_ssid);
            ssidInput.addTextChangedListener(new SsidTextWatcher(this));

            passwordInput = (EditText) this.findViewById(R.id.form_wifi_password);
            passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // A missing key defaults to "". "WEP" selects position 1, "WPA" selects position 2,
            // and any other value selects 0.
            String securityType = prefs.getString("form_wifi_security_type", "");
            if (securityType != null) {
                if ("WEP".equals(securityType)) {
                    securitySpinner.setSelection(1);
                } else if ("WPA".equals(securityType)) {
                    securitySpinner.setSelection(2);
                } else {
                    securitySpinner.setSelection(0);
                }
            } else {
                securitySpinner.setSelection(0);
            }

            // The password is restored only when the restored security type has security.
            // updatePasswordEnabled then disables the input for open networks.
            if (Preferences.shouldRememberContent(context)) {
                ssidInput.setText(prefs.getString("form_wifi_ssid", null));
                if (hasSecurity()) {
                    passwordInput.setText(prefs.getString("form_wifi_password", null));
                }
            }

            updatePasswordEnabled();

            ssidInput.requestFocus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the security type is written on detach; the SSID and password are persisted only
        // through save or store.
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Editor editor = prefs.edit();
            saveSecurityType(editor);
            editor.commit();
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
}
