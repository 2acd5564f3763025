package com.galtanix.commons.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanix.commons.CommonsViewIds;

import java.text.DateFormat;
import java.util.Date;

/**
 * Control to select date.
 */
public class DateFilterDate extends LinearLayout implements View.OnClickListener {

    /**
     * True when attached to window.
     */
    private boolean attached;

    /**
     * Selected date.
     */
    Date date;

    /**
     * Id of date name.
     */
    private int nameId;

    /**
     * True if touched.
     */
    private boolean touched;

    /**
     * Date changed listener.
     */
    DateChangedListener dateChangedListener;

    /**
     * Summary view.
     */
    private TextView summaryView;

    /**
     * Constructor.
     * 
     * @param context application context.
     */
    public DateFilterDate(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     * 
     * @param context application context.
     * @param attrs attributes.
     */
    public DateFilterDate(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A click anywhere on the row opens the date picker.
        setOnClickListener(this);
    }

    /**
     * Get selected date.
     * 
     * @return selected date.
     */
    public Date getDate() {
        return date;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;

            // name
            if (nameId != 0) {
                TextView name = (TextView) findViewById(CommonsViewIds.date_filter_date_name);
                name.setText(nameId);
            }

            summaryView = (TextView) findViewById(CommonsViewIds.date_filter_date_summary);

            // Reapplies a date set before attach, so the summary shows it.
            setDate(date);
        }
    }

    @Override
    public void onClick(View v) {
        // The date must be set before the first click, because the DateUtils getters read it. Its
        // month is 0..11, which is the picker's convention.
        DatePickerDialog dp =
            new DatePickerDialog(getContext(), new DateFilterDateSetListener(this),
                DateUtils.getYear(
                date), DateUtils.getMonth(date), DateUtils.getDayOfMonth(date));
        dp.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            touched = true;
        }

        if (touched) {
            super.onTouchEvent(event);
        }

        // Once the superclass has cleared the pressed state, the touch is dropped for the rest of
        // the gesture.
        if (!isPressed()) {
            setPressed(false);
            touched = false;
        }

        return touched;
    }

    /**
     * Set date.
     * 
     * @param date The date.
     */
    public void setDate(Date date) {
        this.date = date;

        // A null date leaves the previous summary text in place.
        if (this.date != null && summaryView != null) {
            java.text.DateFormat format =
                java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL);
            summaryView.setText(format.format(this.date));
        }
    }

    /**
     * Set name id.
     * 
     * @param nameId Id of date name.
     */
    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    /**
     * Set date changed listener.
     * 
     * @param listener Date changed listener.
     */
    public void setOnDateChangedListener(DateChangedListener listener) {
        this.dateChangedListener = listener;
    }
}
