/*
 * Holds layout resource IDs as constants, each copied from the R field of the same name, for the
 * date filter layouts and the sdio chooser and save-as layouts.
 */
package com.galtanix.commons;

/**
 * Layout resource IDs of the commons library.
 */
public final class CommonsLayoutIds {

    public static final int date_filter = R.layout.date_filter;
    public static final int date_filter_main = R.layout.date_filter_main;
    public static final int date_filter_date = R.layout.date_filter_date;

    public static final int sdio_choose_file = R.layout.sdio_choose_file;
    public static final int sdio_choose_folder = R.layout.sdio_choose_folder;
    public static final int sdio_file = R.layout.sdio_file;
    public static final int sdio_saveas_dialog = R.layout.sdio_saveas_dialog;

}
