/*
 * Routes clicks on a DateFilter's checkbox: checking it is passed to the filter's external click
 * listener, while unchecking turns the filter off and reports that through its checked-change
 * listener.
 */
package com.galtanix.commons.util;

import android.view.View;

/**
 * DateFilter click listener.
 */
class DateFilterClickListener implements View.OnClickListener {

    /**
     * Date filter
     */
    final DateFilter filter;

    /**
     * Constructor.
     * 
     * @param filter Date filter.
     */
    DateFilterClickListener(DateFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is clicked via performClick, which toggles it before this runs, so
        // isChecked is already the new state.
        boolean newState = filter.checkBox.isChecked();
        if (newState) {
            if (filter.clickListener != null) {
                filter.clickListener.onClick(v);
            }
        } else {
            filter.setEnable(false);
            if (filter.checkedChangeListener != null) {
                filter.checkedChangeListener.onCheckedChanged(filter.checkBox, false);
            }
        }
    }
}
