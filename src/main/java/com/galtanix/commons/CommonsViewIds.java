/*
 * Holds view IDs as constants, each copied from the R field of the same name. They serve for
 * locating child views of the date filter layouts and of the sdio chooser and save-as layouts,
 * without referring to R directly.
 */
package com.galtanix.commons;

/**
 * View IDs of the commons library.
 */
public final class CommonsViewIds {

    public static final int date_filter_date_name = R.id.date_filter_date_name;
    public static final int date_filter_date_summary = R.id.date_filter_date_summary;
    public static final int date_filter_checkbox = R.id.date_filter_checkbox;
    public static final int date_filter_icon = R.id.date_filter_icon;
    public static final int date_filter_summary = R.id.date_filter_summary;

    public static final int date_filter_preset_range = R.id.date_filter_preset_range;
    public static final int date_filter_start_date = R.id.date_filter_start_date;
    public static final int date_filter_end_date = R.id.date_filter_end_date;
    public static final int date_filter_ok = R.id.date_filter_ok;

    public static final int date_filter_preset_range_summary = R.id.date_filter_preset_range_summary;

    /**
     * Each constant holds the same int as its R counterpart, so comparing either one against a
     * view's ID gives the same result.
     */
    public static final int sdio_choose_file_up = R.id.sdio_choose_file_up;
    public static final int sdio_choose_file_label = R.id.sdio_choose_file_label;
    public static final int sdio_choose_file_list = R.id.sdio_choose_file_list;

    public static final int sdio_choose_folder_make = R.id.sdio_choose_folder_make;
    public static final int sdio_choose_folder_up = R.id.sdio_choose_folder_up;
    public static final int sdio_choose_folder_ok = R.id.sdio_choose_folder_ok;
    public static final int sdio_choose_folder_label = R.id.sdio_choose_folder_label;
    public static final int sdio_choose_folder_list = R.id.sdio_choose_folder_list;

    public static final int sdio_file_label = R.id.sdio_file_label;

    public static final int sdio_saveas_dialog_text1 = R.id.sdio_saveas_dialog_text1;
    public static final int sdio_saveas_dialog_text2 = R.id.sdio_saveas_dialog_text2;
    public static final int sdio_saveas_dialog_file = R.id.sdio_saveas_dialog_file;

}
