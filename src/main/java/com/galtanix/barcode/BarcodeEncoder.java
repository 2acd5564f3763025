package com.galtanix.barcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Hashtable;

public class BarcodeEncoder {

    /**
     * Encodes the content into the given QR code with no minimum module size.
     *
     * @param matrix the QR code to fill
     * @param errorCorrectionLevel the error correction level
     * @param content the text to encode
     * @param encoding the character set, or {@code null} for the default
     * @param margin the quiet zone in modules, 0 to 8
     * @param outputWidth the wanted image size in pixels, at most 1280
     * @return the render parameters
     */
    public static RenderParams encode(QRCode matrix, ErrorCorrectionLevel errorCorrectionLevel, String content, String encoding, int margin, int outputWidth) {
        // Passing -1 sets no minimum, so the pixels per module come only from outputWidth.
        return encode(matrix, errorCorrectionLevel, content, encoding, margin, outputWidth, -1);
    }

    /**
     * Encodes the content into the given QR code.
     *
     * @param matrix the QR code to fill
     * @param errorCorrectionLevel the error correction level
     * @param content the text to encode
     * @param encoding the character set, or {@code null} for the default
     * @param margin the quiet zone in modules, 0 to 8
     * @param outputWidth the wanted image size in pixels, at most 1280
     * @param desiredModuleWidth the minimum number of pixels per module
     * @return the render parameters
     */
    public static RenderParams encode(QRCode matrix, ErrorCorrectionLevel errorCorrectionLevel, String content, String encoding, int margin, int outputWidth, int desiredModuleWidth) {
        // Only these three character sets are accepted; null leaves the hints out so the encoder
        // uses its default.
        if ((encoding != null) && !(encoding.equals("UTF-8") || encoding.equals("ISO-8859-1") || encoding.equals("Shift_JIS"))) {
            throw new IllegalArgumentException("Illegal encoding: " + encoding);
        }
        if (margin < 0 || margin > 8) {
            throw new IllegalArgumentException("Illegal margin: " + margin);
        }
        // There is no lower bound; widths smaller than the full symbol are raised below.
        if (outputWidth > 1280) {
            throw new IllegalArgumentException("Illegal image size: " + outputWidth);
        }
        try {
            Hashtable hintMap = null;
            if (encoding != null) {
                hintMap = new Hashtable();
                hintMap.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            Encoder.encode(content, errorCorrectionLevel, hintMap, matrix);
        } catch (WriterException e) {
            // Encoding failures surface unchecked, wrapping the WriterException.
            throw new RuntimeException(e);
        }
        // Symbol width in modules with the quiet zone on both sides, e.g. a 21-module matrix with
        // margin 4 gives 29.
        int moduleWidth = matrix.getMatrixWidth() + (2 * margin);
        if (outputWidth < moduleWidth) {
            outputWidth = moduleWidth;
        }
        // Integer division floors the pixels per module, e.g. 300 / 29 = 10; it is at least 1
        // because outputWidth was raised to moduleWidth.
        int moduleHeight = outputWidth / moduleWidth;
        if (moduleHeight > desiredModuleWidth) {
            desiredModuleWidth = moduleHeight;
        }
        // Passes the total width in pixels, the pixels per module and the quiet zone in pixels,
        // e.g. 29 * 10 = 290 and 4 * 10 = 40. Flooring can make the width smaller than
        // outputWidth, and a larger desiredModuleWidth can make it bigger.
        return new RenderParams(moduleWidth * desiredModuleWidth, desiredModuleWidth, margin * desiredModuleWidth);
    }
}
