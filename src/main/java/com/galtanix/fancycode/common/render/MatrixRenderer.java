package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import com.galtanix.barcode.RenderParams;

/**
 * Base class for rendering QR code matrices into bitmaps.
 */
public abstract class MatrixRenderer {

    /**
     * Render a bitmap from a QR matrix object
     * 
     * @param matrix the QR code module matrix
     * @param renderParams image size, module size and border
     * @return A Bitmap object
     */
	abstract public Bitmap render(com.google.zxing.qrcode.encoder.QRCode matrix, RenderParams renderParams);
				
}
