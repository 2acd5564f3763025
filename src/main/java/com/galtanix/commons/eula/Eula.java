package com.galtanix.commons.eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtanix.commons.CommonsStringIds;
import com.galtanix.commons.io.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Displays the end-user license agreement dialog to the user
 */
public class Eula {

    /**
     * Reads the EULA text from the assets
     *
     * @param context the application context
     * @return the text, or an empty string if it cannot be read
     */
    private static CharSequence readEulaText(Context context) {
        // The reader buffer holds 8192 chars; the builder starts at 4096 and grows as needed.
        final int bufsize = 8192;
        final int bufcap = 4096;
        BufferedReader buf = null;
        CharSequence rv;
        try {
            // The asset is decoded as UTF-8.
            buf = new BufferedReader(new InputStreamReader(context.getAssets().open("EULA.txt"), "UTF-8"), bufsize);
            StringBuilder sb = new StringBuilder(bufcap);
            String s;
            while ((s = buf.readLine()) != null) {
                // Lines are rejoined with '\n', so CRLF endings become LF and the text always ends
                // with a newline.
                sb.append(s).append('\n');
            }
            rv = sb;
        } catch (IOException e) {
            // A read failure yields an empty message, but the dialog is still shown.
            rv = "";
        } finally {
            IoUtils.close(buf);
        }
        return rv;
    }

    /**
     * Checks if the EULA has been accepted and if not displays an agreement dialog.
     *
     * @param activity the application activity
     * @return {@code true} if the EULA has been accepted already, {@code false} otherwise
     */
    public static boolean checkEula(Activity activity) {
        // Default preference key; apps that share preferences but need separate acceptances pass
        // their own key.
        return checkEula(activity, "commons_eula_accept");
    }

    /**
     * Checks if the EULA has been accepted and if not displays an agreement dialog.
     *
     * @param activity the application activity
     * @param preferenceName the name to store the preference under
     * @return {@code true} if the EULA has been accepted already, {@code false} otherwise
     */
    public static boolean checkEula(final Activity activity, String preferenceName) {
        boolean rv = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing preference counts as not yet accepted.
        if (preferences.getBoolean(preferenceName, false)) {
            rv = true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setMessage(readEulaText(activity));
            builder.setTitle(CommonsStringIds.commons_license);
            builder.setOnCancelListener(new EulaCancelListener(activity));
            builder.setNegativeButton(CommonsStringIds.commons_decline, new EulaDeclineListener(activity));
            builder.setPositiveButton(CommonsStringIds.commons_accept, new EulaAcceptListener(preferences, preferenceName));
            // The dialog does not block: false is returned before the user answers, and a decline
            // or cancel later finishes the activity.
            builder.show();
        }
        return rv;
    }

    /**
     * Package-private so the listeners in this package can share these steps.
     */
    static void markEulaAccepted(SharedPreferences preferences, String preferenceName) {
        // commit() writes synchronously on the calling thread.
        preferences.edit().putBoolean(preferenceName, true).commit();
    }

    static void finishActivity(Activity activity) {
        activity.finish();
    }

}
