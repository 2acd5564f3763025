/*
 * Fills the image size label with the bitmap's pixel size and the scale, in percent, at which the
 * preview view shows it, capped at 100.
 */
package com.galtanix.fancycode;

import android.widget.CompoundButton;

class ImageSizeListener implements CompoundButton.OnCheckedChangeListener {

    private final PreviewActivity activity;

    ImageSizeListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean checked) {
        // qrBitmap is null while QrCodeTask regenerates, so the label stays empty until the new
        // bitmap exists.
        if (activity.qrBitmap != null) {
            int bitmapSize = activity.qrBitmap.getWidth();

            // max real size
            int viewLocalPreviewSize;
            if (activity.previewImage.getWidth() < activity.previewImage.getHeight()) {
                viewLocalPreviewSize = activity.previewImage.getWidth();
            } else {
                viewLocalPreviewSize = activity.previewImage.getHeight();
            }
            // limit by actual size
            if (viewLocalPreviewSize > bitmapSize) {
                viewLocalPreviewSize = bitmapSize;
            }
            // Width is used for both sides because the bitmap is treated as square. For example, a
            // 500-pixel bitmap in a 320x480 view gives 320*100/500 = 64%, while an 800x900 view is
            // capped to 500, giving 100%.
            activity.imageSizeLabel.setText(activity.getString(R.string.image_size_pixels, bitmapSize, bitmapSize,
                    (viewLocalPreviewSize * 100) / bitmapSize));
        }
    }
}
