/*
 * Runs once the user picks a file in the save-as dialog. It writes the PNG, confirms with a toast
 * and asks the media scanner to index the file as image/png; any IOException is shown in an error
 * dialog.
 */
package com.galtanix.fancycode;

import android.widget.Toast;

import com.galtanix.commons.dialog.ErrorDialogs;
import com.galtanix.commons.media.FileScanStarter;
import com.galtanix.commons.sdio.FileSaveCallback;
import com.galtanix.commons.sdio.SaveAsDialog;

import java.io.File;
import java.io.IOException;

class SaveFileCallback implements FileSaveCallback {

    private final PreviewActivity activity;

    SaveFileCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * The overwrote flag is ignored, and the file is always written from the start.
     */
    @Override
    public void onFileChosen(File chosenFile, boolean overwrote) {
        try {
            // The counter advances before the write, so the next suggested name moves on even when
            // writing fails.
            SaveAsDialog.incrementCounter(activity, "qrcode", 9999);
            activity.writeQrCode(chosenFile);
            Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            FileScanStarter.scanFile(activity, chosenFile, "image/png");
        } catch (IOException e) {
            ErrorDialogs.showErrorDialog(activity, e.getMessage());
        }
    }
}
