package com.galtanix.barcode;

/**
 * Sizes for drawing an encoded QR code: the square image, one module and the quiet zone, all in
 * pixels.
 */
public class RenderParams {
    private final int imageSize;
    private final int moduleSize;
    private final int border;

    public RenderParams(int imageSize, int moduleSize, int border) {
        this.imageSize = imageSize;
        this.moduleSize = moduleSize;
        this.border = border;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getModuleSize() {
        return moduleSize;
    }

    public int getBorder() {
        return border;
    }
}
