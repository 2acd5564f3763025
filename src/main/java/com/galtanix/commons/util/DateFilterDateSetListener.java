/*
 * Takes the day picked in the dialog that DateFilterDate opens, stores it on that control, then
 * notifies its date-changed listener, but only when the day differs from the stored one.
 */
package com.galtanix.commons.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

/**
 * DatePickerDialog set date listener.
 */
class DateFilterDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * DateFilterDate.
     */
    final DateFilterDate dateFilter;

    /**
     * Constructor.
     * 
     * @param dateFilter DateFilterDate.
     */
    DateFilterDateSetListener(DateFilterDate dateFilter) {
        this.dateFilter = dateFilter;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Gives midnight of the picked day; a control whose date is still null always counts as
        // changed.
        Date date = DateUtils.createDate(year, monthOfYear, dayOfMonth);
        if (!date.equals(dateFilter.date)) {
            dateFilter.setDate(date);
            dateFilter.dateChangedListener.onDateChanged(date);
        }
    }
}
