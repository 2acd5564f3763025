/*
 * Shows the QR code for the "content" extra sent by PreviewClickListener and lets the user
 * restyle, save or share it. QrCodeTask renders through qrGenerator into qrBitmap off the UI
 * thread, then shows the image and enables save and share. PreviewRegenerateListener starts a new
 * task whenever the settings report a change. A new style comes back from StyleActivity under
 * request code 1, and the error-correction, image-size and quiet-zone dialogs use ids 3, 4 and 5.
 * The listener and task classes read and write the package-visible fields directly.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galtanix.commons.delay.Delayer;
import com.galtanix.commons.sdio.ChooseFolderActivity;
import com.galtanix.commons.sdio.SaveAsDialog;
import com.galtanix.fancycode.common.DialogUtils;
import com.galtanix.fancycode.common.Preferences;
import com.galtanix.fancycode.common.PreviewImageView;
import com.galtanix.fancycode.common.QrCodeSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewActivity extends Activity {
    AdView adView;

    QrCodeSettings qrGenerator;
    PreviewImageView previewImage;
    private TextView styleLabel;
    /**
     * Null from the start of each generation until QrCodeTask finishes; save and share stay
     * disabled during that time.
     */
    Bitmap qrBitmap;
    Button saveButton;
    Button shareButton;

    TextView imageSizeLabel;
    TextView qrcodeSizeLabel;

    final void saveQrCode() {
        // Uses the same default folder as the settings summary and the share path.
        File folder = ChooseFolderActivity.getSavedFolder(this, "/FancyQRCode");
        SaveAsDialog saveAsDialog = new SaveAsDialog(this, folder, "png");
        saveAsDialog.setCallback(new SaveFileCallback(this));
        // Names are offered from the "qrcode" counter in a "0000" pattern. SaveFileCallback
        // increments that counter only once a file has been chosen.
        saveAsDialog.showWithCounter("qrcode", "0000");
    }

    /**
     * Writes the bitmap as PNG and closes the file. A write that compress refuses throws too.
     */
    final void writeQrCode(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the compressor ignores the quality value of 100.
            if (!qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException(getString(R.string.write_failed, file.getName()));
            }
        } finally {
            out.close();
        }
    }

    final void shareQrCode() {
        File folder = ChooseFolderActivity.getSavedFolder(this, "/FancyQRCode");
        File qrcode = new File(folder, SaveAsDialog.nextFileName(this, "share_qrcode", "0000") + ".png");
        // This counter is kept apart from the "qrcode" counter used for saving. It is advanced
        // before the write, so a failed share still uses up its number.
        SaveAsDialog.incrementCounter(this, "share_qrcode", 9999);
        try {
            // write
            writeQrCode(qrcode);

            // send intent
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            // The receiving app gets a file URI, so the image has to stay in that folder for the
            // app to read it.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(qrcode));

            // Request code 2 has no case in onActivityResult, so the chooser's result is ignored.
            startActivityForResult(Intent.createChooser(share, getString(R.string.share_using)), 2);
        } catch (ActivityNotFoundException e) {
            com.galtanix.commons.dialog.ErrorDialogs.showErrorDialog(this, getString(R.string.no_available_app));
        } catch (IOException e) {
            com.galtanix.commons.dialog.ErrorDialogs.showErrorDialog(this, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // StyleItemClickListener returns RESULT_OK with both extras only when a style is
                // picked; backing out leaves the current style unchanged.
                if (resultCode == RESULT_OK) {
                    styleLabel.setText(data.getStringExtra("style_key"));
                    qrGenerator.setStyle(data.getStringExtra("style_value"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adData = new AdRequest.Builder().build();
        Delayer.runDelayed(this, 1000L, new PreviewAdRunnable(this, adData));

        BarcodeStyleFactory factory = new BarcodeStyleFactory();
        String style = Preferences.getStyle(this);
        qrGenerator = new QrCodeSettings(
                this,
                factory,
                style,
                getIntent().getStringExtra("content"));
        qrGenerator.setOnCheckedChangeListener(new PreviewRegenerateListener(this));

        styleLabel = (TextView) findViewById(R.id.style_label);
        // The label shows the style's display key, which the factory looks up from the stored
        // style value.
        styleLabel.setText(factory.getStyleKey(this, style));

        previewImage = (PreviewImageView) findViewById(R.id.preview_image);
        previewImage.setOnCheckedChangeListener(new ImageSizeListener(this));

        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new SaveClickListener(this));

        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShareClickListener(this));

        imageSizeLabel = (TextView) findViewById(R.id.image_size_label);
        qrcodeSizeLabel = (TextView) findViewById(R.id.qrcode_size_label);

        // Every view that QrCodeTask.onPreExecute touches must be bound before this line, since
        // onPreExecute runs inside execute.
        new QrCodeTask(this).execute();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // These managed dialogs are created once per id and stay bound to this qrGenerator.
        AlertDialog dialog;
        switch (id) {
            case 3:
                dialog = DialogUtils.createErrorCorrectionDialog(this, qrGenerator);
                break;
            case 4:
                dialog = DialogUtils.createImageSizeDialog(this, qrGenerator);
                break;
            case 5:
                dialog = DialogUtils.createQuietZoneDialog(this, qrGenerator);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = true;
        switch (item.getItemId()) {
            case R.id.menu_quiet_zone:
                showDialog(5);
                break;
            case R.id.menu_style:
                startActivityForResult(new Intent().setClass(this, StyleActivity.class), 1);
                break;
            case R.id.menu_image_size:
                showDialog(4);
                break;
            case R.id.menu_error_correction_level:
                showDialog(3);
                break;
            default:
                rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    @Override
    protected void onPause() {
        // The ad is paused while the activity is hidden, resumed in onResume and destroyed in
        // onDestroy.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
