/*
 * Holds the drawable resource IDs of the commons library as named constants, each copied from the
 * R field of the same name.
 */
package com.galtanix.commons;

/**
 * Drawable resource IDs of the commons library.
 */
public final class CommonsDrawableIds {

    public static final int commons_fb = R.drawable.commons_fb;
    public static final int commons_placeholder = R.drawable.commons_placeholder;
    public static final int commons_star = R.drawable.commons_star;

    public static final int sdio_file = R.drawable.sdio_file;
    public static final int sdio_folder = R.drawable.sdio_folder;

}
