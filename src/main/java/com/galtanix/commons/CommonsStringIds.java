/*
 * Holds string resource IDs as constants, each copied from the R field of the same name, so other
 * classes can pass them wherever a string resource ID is accepted. The dialog builders in this
 * library read several of them: error dialogs and the license dialog both take their titles and
 * button labels from here.
 */
package com.galtanix.commons;

/**
 * String resource IDs of the commons library.
 */
public final class CommonsStringIds {

    /**
     * The license dialog uses commons_license as its title. Its positive button is labelled
     * commons_accept, and a click on it stores acceptance. Its negative button is labelled
     * commons_decline, and a click on it finishes the activity.
     */
    public static final int commons_accept = R.string.commons_accept;
    public static final int commons_decline = R.string.commons_decline;
    public static final int commons_fb = R.string.commons_fb;
    public static final int commons_license = R.string.commons_license;
    public static final int commons_rate_it = R.string.commons_rate_it;
    public static final int commons_about = R.string.commons_about;
    /**
     * Error dialogs label their single neutral button with commons_close and use commons_oops as
     * the title.
     */
    public static final int commons_close = R.string.commons_close;
    public static final int commons_network_unavailable = R.string.commons_network_unavailable;
    public static final int commons_no_available_app = R.string.commons_no_available_app;
    public static final int commons_oops = R.string.commons_oops;
    public static final int commons_settings = R.string.commons_settings;
    public static final int commons_tips = R.string.commons_tips;
    public static final int commons_yes = R.string.commons_yes;

    public static final int filter_date_no = R.string.filter_date_no;
    public static final int filter_date_yes1 = R.string.filter_date_yes1;
    public static final int filter_date_yes2 = R.string.filter_date_yes2;
    public static final int end_date = R.string.end_date;
    public static final int preset_range = R.string.preset_range;
    public static final int start_date = R.string.start_date;
    public static final int filter_date = R.string.filter_date;

    public static final int sdio_confirm_save_as = R.string.sdio_confirm_save_as;
    public static final int sdio_file_exist = R.string.sdio_file_exist;
    public static final int sdio_file_name = R.string.sdio_file_name;
    public static final int sdio_folder_exist = R.string.sdio_folder_exist;
    public static final int sdio_make_new_folder = R.string.sdio_make_new_folder;
    public static final int sdio_save_as = R.string.sdio_save_as;
    public static final int sdio_sd_card = R.string.sdio_sd_card;
    public static final int sdio_sd_folder = R.string.sdio_sd_folder;
    public static final int sdio_sd_unavailable = R.string.sdio_sd_unavailable;
    public static final int sdio_up = R.string.sdio_up;
    public static final int sdio_up_one_level = R.string.sdio_up_one_level;

}
