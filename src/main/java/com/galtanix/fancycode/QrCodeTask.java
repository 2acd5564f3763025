/*
 * Regenerates the preview in three steps. onPreExecute runs on the UI thread, disables save and
 * share, shows an indeterminate progress dialog and clears the bitmap and labels. doInBackground
 * renders into activity.qrBitmap, and onPostExecute shows the result and re-enables the buttons.
 */
package com.galtanix.fancycode;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class QrCodeTask extends AsyncTask<Void, Void, Integer> {

    private final PreviewActivity activity;
    /**
     * Created in onPreExecute and dismissed in showQrCode, so each instance shows and dismisses
     * one dialog.
     */
    private ProgressDialog progressDialog;

    QrCodeTask(PreviewActivity activity) {
        this.activity = activity;
    }

    protected Integer generateQrCode(Void... params) {
        com.google.zxing.qrcode.encoder.QRCode qrInfo = new com.google.zxing.qrcode.encoder.QRCode();
        activity.qrBitmap = activity.qrGenerator.render(qrInfo);
        // render fills qrInfo, whose matrix width is the number of modules per side (for example,
        // 21 for a version 1 code); the size label shows it twice.
        return qrInfo.getMatrixWidth();
    }

    protected void showQrCode(Integer matrixWidth) {
        activity.previewImage.setImageBitmap(activity.qrBitmap);
        activity.qrcodeSizeLabel.setText(activity.getString(R.string.qrcode_size_modules, matrixWidth, matrixWidth));
        progressDialog.dismiss();
        // enable actions
        activity.saveButton.setEnabled(true);
        activity.shareButton.setEnabled(true);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return generateQrCode(voids);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        showQrCode(integer);
    }

    @Override
    protected void onPreExecute() {
        // disable actions
        activity.saveButton.setEnabled(false);
        activity.shareButton.setEnabled(false);

        // render progress
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.generating_qr_code), true);

        // Clearing qrBitmap makes ImageSizeListener skip its updates until the new bitmap is
        // ready.
        activity.qrBitmap = null;
        // clear fields
        activity.qrcodeSizeLabel.setText(null);
        activity.imageSizeLabel.setText(null);
        activity.previewImage.setImageBitmap(null);
    }
}
