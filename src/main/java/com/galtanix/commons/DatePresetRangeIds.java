package com.galtanix.commons;

/**
 * Array resource IDs of the date filter preset ranges.
 */
public final class DatePresetRangeIds {

    /**
     * Each constant copies the R.array ID of the same name when this class is initialized.
     */
    public static final int date_filter_preset_range_keys = R.array.date_filter_preset_range_keys;
    public static final int date_filter_preset_range_values = R.array.date_filter_preset_range_values;

}
