/*
 * Holds the parameters for drawing a QR code (encoding, error-correction level, pixel size, quiet
 * zone, style and content) and turns them into a Bitmap. Each setter normalises its input to an
 * allowed value and calls the listener with (null, false) only when the stored value changes, so a
 * UI can redraw on real changes. render passes the fields to BarcodeEncoder.encode, asks the
 * RendererLookup for a renderer by style, and lets that renderer draw the code.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.CompoundButton;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.galtanix.barcode.BarcodeEncoder;
import com.galtanix.barcode.RenderParams;
import com.galtanix.fancycode.common.render.MatrixRenderer;
import com.galtanix.fancycode.common.render.RendererLookup;

public class QrCodeSettings {
    private String encoding;
    private ErrorCorrectionLevel errorCorrectionLevel;
    /**
     * -1 is outside every value the setters can store, so the first setImageSize or setQuietZone
     * call always stores its value.
     */
    private int imageSize = -1;
    private int quietZone = -1;
    private String content;
    private CompoundButton.OnCheckedChangeListener listener;
    private RendererLookup styleFactory;
    private String style;

    public QrCodeSettings(final Context context,
                          final RendererLookup styleFactory,
                          final String style,
                          final String content) {
        // The listener is still null here, so these initial setter calls never notify.
        setEncoding(Preferences.getEncoding(context));
        setErrorCorrectionLevel(Preferences.getErrorCorrectionLevel(context));
        setImageSize(Preferences.getImageSize(context));
        setQuietZone(Preferences.getQuietZone(context));
        setStyle(style);
        // content has no setter, so it stays fixed for the object's lifetime.
        this.content = content;
        // styleFactory is assigned after the setters, which is fine because none of them reads it;
        // render does read it.
        this.styleFactory = styleFactory;
    }

    public Bitmap render(final com.google.zxing.qrcode.encoder.QRCode code) {
        final RenderParams params = BarcodeEncoder.encode(code, errorCorrectionLevel, content, encoding, quietZone, imageSize);
        MatrixRenderer renderer = styleFactory.findRenderer(style);
        return renderer.render(code, params);
    }

    public void setQuietZone(final int quietZone) {
        int z = quietZone;
        // Out-of-range values fall back to 4: for example, 0 or 7 becomes 4, while 1 through 6 are
        // kept.
        if (z < 1 || z > 6) {
            z = 4;
        }
        if (z != this.quietZone) {
            this.quietZone = z;
            if (listener != null) {
                listener.onCheckedChanged(null, false);
            }
        }
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setEncoding(final String encoding) {
        // anything other than ISO-8859-1 and Shift_JIS falls back to UTF-8
        String e = encoding;
        if (!"ISO-8859-1".equals(e) && !"Shift_JIS".equals(e)) {
            e = "UTF-8";
        }
        // Compared by value, so setting the same name again does not notify. A null input has
        // already become "UTF-8" above.
        if (!e.equals(this.encoding)) {
            this.encoding = e;
            if (listener != null) {
                listener.onCheckedChanged(null, false);
            }
        }
    }

    public void setErrorCorrectionLevel(final String level) {
        ErrorCorrectionLevel ecl;
        if ("H".equals(level)) {
            ecl = ErrorCorrectionLevel.H;
        } else if ("Q".equals(level)) {
            ecl = ErrorCorrectionLevel.Q;
        } else if ("L".equals(level)) {
            ecl = ErrorCorrectionLevel.L;
        } else {
            // default error correction level
            ecl = ErrorCorrectionLevel.M;
        }
        // Enum constants are compared by identity. Null or unknown strings reach M through the
        // else branch.
        if (ecl != errorCorrectionLevel) {
            errorCorrectionLevel = ecl;
            if (listener != null) {
                listener.onCheckedChanged(null, false);
            }
        }
    }

    public void setImageSize(final String imageSize) {
        // The comparison uses pixels, not keys. Because "medium" and any unknown key both give
        // 450, switching between them does not notify.
        final int isz = DialogUtils.sizeToPixels(imageSize);
        if (isz != this.imageSize) {
            this.imageSize = isz;
            if (listener != null) {
                listener.onCheckedChanged(null, false);
            }
        }
    }

    /**
     * style must be non-null because equals is called on it.
     */
    public void setStyle(String style) {
        if (!style.equals(this.style)) {
            this.style = style;
            if (listener != null) {
                listener.onCheckedChanged(null, false);
            }
        }
    }
}
