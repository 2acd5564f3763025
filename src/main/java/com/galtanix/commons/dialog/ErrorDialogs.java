package com.galtanix.commons.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galtanix.commons.CommonsStringIds;

/**
 * Shows error dialogs
 */
public class ErrorDialogs {

    /**
     * Shows an error dialog with the given string resource.
     *
     * @param context the context
     * @param resid the message string resource
     * @return the shown dialog
     */
    public static AlertDialog showErrorDialog(Context context, int resid) {
        // The resource is resolved to text at once, so the dialog shows the string for the
        // context's current configuration.
        return showErrorDialog(context, context.getString(resid), null);
    }

    /**
     * Shows an error dialog with the given string resource.
     *
     * @param context the context
     * @param resid the message string resource
     * @param listener called when the dialog is closed or cancelled, may be {@code null}
     * @return the shown dialog
     */
    public static AlertDialog showErrorDialog(Context context, int resid, DialogInterface.OnClickListener listener) {
        return showErrorDialog(context, context.getString(resid), listener);
    }

    /**
     * Shows an error dialog with the given message.
     *
     * @param context the context
     * @param message the message
     * @return the shown dialog
     */
    public static AlertDialog showErrorDialog(Context context, CharSequence message) {
        return showErrorDialog(context, message, null);
    }

    /**
     * Shows an error dialog with the given message.
     *
     * @param context the context
     * @param message the message
     * @param listener called when the dialog is closed or cancelled, may be {@code null}
     * @return the shown dialog
     */
    public static AlertDialog showErrorDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        // A non-null listener gets both Close clicks and, through the forwarder, cancels as
        // BUTTON_NEUTRAL, so one handler covers every way the dialog closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        // The button label and the title are resource IDs, resolved by the builder.
        builder.setNeutralButton(CommonsStringIds.commons_close, listener);
        builder.setTitle(CommonsStringIds.commons_oops);
        // Without a listener, a cancel just dismisses the dialog.
        if (listener != null) {
            builder.setOnCancelListener(new DialogCancelForwarder(listener));
        }
        // show() creates and displays the dialog; it is returned so the caller can dismiss it.
        return builder.show();
    }

}
