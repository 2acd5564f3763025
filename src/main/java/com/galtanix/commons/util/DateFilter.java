package com.galtanix.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanix.commons.CommonsStringIds;
import com.galtanix.commons.CommonsViewIds;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Control to enable/select date filter.
 */
public class DateFilter extends LinearLayout {

    /**
     * True when attached to window.
     */
    private boolean attached;

    /**
     * Enable state saved if not attached to window yet.
     */
    private boolean enabled;

    /**
     * Id of icon.
     */
    private int iconId;

    /**
     * True if touched.
     */
    private boolean touched;

    /**
     * Date of end date.
     */
    private Date endDate;

    /**
     * Date of start date.
     */
    private Date startDate;

    /**
     * Checkbox inside filter.
     */
    CheckBox checkBox;

    /**
     * External to CheckBox state changed listener.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * External to DateFilter click listener.
     */
    View.OnClickListener clickListener;

    /**
     * Summary view.
     */
    private TextView summaryView;

    /**
     * Constructor.
     * 
     * @param context application context.
     */
    public DateFilter(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     * 
     * @param context application context.
     * @param attrs attributes.
     */
    public DateFilter(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Restores the saved enable state. Before attach the checkbox and summary are still null,
        // so this only loads or clears the dates.
        setEnable(prefs.getBoolean("date_filter_enable", false));
    }

    /**
     * Get preset range end date.
     * 
     * @param context application context.
     * @param presetRange preset date range id.
     * 
     * @return preset range end date or null if the range is unknown or no custom end date is saved.
     */
    public static Date getPresetEndDate(Context context, int presetRange) {
        // Every known range except 2 and 6 ends today. Unknown ids return null, which
        // loadPresetRange treats as invalid.
        Date endDate = null;
        switch (presetRange) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                endDate = DateUtils.getToday();
                break;
            case 2:
                endDate = DateUtils.addDays(DateUtils.getToday(), -1);
                break;
            // Calendar.add clamps the day, so Mar 31 minus one month is Feb 28 or 29, and the day
            // is then raised to that month's last day.
            case 6:
                // last day of previous month
                endDate =
                    DateUtils.getMaxOfField(DateUtils.addMonths(DateUtils.getToday(), -1),
                        Calendar.DAY_OF_MONTH);
                break;
            case 0:
                // custom range
                try {
                    SharedPreferences prefes =
                        PreferenceManager.getDefaultSharedPreferences(context);
                    // -1 marks "no saved date". The catch covers a key that holds a value of
                    // another type, since getLong then throws.
                    long date = prefes.getLong("date_filter_end_date", -1);

                    if (date != -1) {
                        endDate = new Date(date);
                    }
                } catch (Exception e) {
                    // no saved number
                }
                break;
        }

        return endDate;
    }

    /**
     * Load start and/or end date for preset range.
     */
    private void loadPresetRange() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Range 4 is both the default when nothing is saved and the fallback below.
        int presetRange = prefs.getInt("date_filter_preset_range", 4);

        startDate = getPresetStartDate(getContext(), presetRange);
        endDate = getPresetEndDate(getContext(), presetRange);

        // set default preset range
        if (startDate == null || endDate == null || startDate.after(endDate)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("date_filter_preset_range", 4);
            editor.commit();

            loadPresetRange();
        }
    }

    /**
     * Get preset range start date.
     * 
     * @param context application context.
     * @param presetRange preset date range id.
     * 
     * @return preset range start date or null if the range is unknown or no custom start date is saved.
     */
    public static Date getPresetStartDate(Context context, int presetRange) {
        // Each start is counted back from today inclusively. With today the 10th, range 3 starts
        // on the 4th (7 days), range 4 covers 30 days and range 5 covers 90.
        Date date = null;
        switch (presetRange) {
            case 1:
                date = DateUtils.getToday();
                break;
            case 2:
                date = DateUtils.addDays(DateUtils.getToday(), -1);
                break;
            case 3:
                date = DateUtils.addDays(DateUtils.getToday(), -6);
                break;
            case 4:
                date = DateUtils.addDays(DateUtils.getToday(), -29);
                break;
            case 5:
                date = DateUtils.addDays(DateUtils.getToday(), -89);
                break;
            case 6:
                // first day of previous month
                date =
                    DateUtils.truncateToField(DateUtils.addMonths(DateUtils.getToday(), -1),
                        Calendar.MONTH);
                break;
            case 7:
                // first day of current month
                date = DateUtils.truncateToField(DateUtils.getToday(), Calendar.MONTH);
                break;
            case 8:
                // first day of current year
                date = DateUtils.truncateToField(DateUtils.getToday(), Calendar.YEAR);
                break;
            case 0:
                // custom range
                try {
                    SharedPreferences prefes =
                        PreferenceManager.getDefaultSharedPreferences(context);
                    long startDate = prefes.getLong("date_filter_start_date", -1);

                    if (startDate != -1) {
                        date = new Date(startDate);
                    }
                } catch (Exception e) {
                    // no saved number
                }
                break;
        }

        return date;
    }

    /**
     * Get end date and time.
     * 
     * @return end time in milliseconds or -1 if end date not set.
     */
    public long getEndTime() {
        // The end date sits at 00:00. The next day's 00:00 minus 1 ms gives 23:59:59.999, so the
        // whole end day is included, also on a day that daylight saving makes 23 or 25 hours long.
        return endDate == null ? -1 : (DateUtils.addDays(endDate, 1).getTime() - 1);
    }

    /**
     * Get start date and time.
     * 
     * @return start time in milliseconds or -1 if start date not set.
     */
    public long getStartTime() {
        return startDate == null ? -1 : startDate.getTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Child views are looked up only on the first attach.
        if (!attached) {
            attached = true;

            // icon
            if (iconId != 0) {
                ImageView icon = (ImageView) findViewById(CommonsViewIds.date_filter_icon);
                icon.setImageResource(iconId);
            }

            summaryView = (TextView) findViewById(CommonsViewIds.date_filter_summary);

            checkBox = (CheckBox) findViewById(CommonsViewIds.date_filter_checkbox);
            checkBox.setOnClickListener(new DateFilterClickListener(this));
            // Must follow setOnClickListener, which makes the checkbox clickable again. The
            // checkbox is only clicked through performClick from onTouchEvent and onKeyUp.
            checkBox.setClickable(false);

            // Reapplies the state stored before attach, now that the checkbox and summary exist.
            setEnable(enabled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center and Enter act like a tap on the row.
                checkBox.performClick();
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            touched = true;
        }

        if (touched) {
            super.onTouchEvent(event);
        }

        // Once the superclass has cleared the pressed state, the gesture stops counting as a
        // touch, and the release no longer clicks.
        if (!isPressed()) {
            setPressed(false);
            touched = false;
        }
        checkBox.setPressed(touched);

        if (event.getAction() == MotionEvent.ACTION_UP && touched) {
            checkBox.performClick();
        }

        return touched;
    }

    /**
     * Set filter enable state.
     * 
     * @param enabled true if filter is enabled.
     */
    public void setEnable(boolean enabled) {
        // Stored even before attach so that onAttachedToWindow can reapply it.
        this.enabled = enabled;

        if (checkBox != null) {
            checkBox.setChecked(this.enabled);
        }

        if (this.enabled) {
            // After loading, both dates are non-null, which the summary formatting below relies
            // on.
            loadPresetRange();
        } else {
            startDate = null;
            endDate = null;
        }

        if (summaryView != null) {
            if (this.enabled) {
                java.text.DateFormat df =
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
                // A single-day range shows one date instead of "from–to".
                if (startDate.equals(endDate)) {
                    String text =
                        getContext().getString(CommonsStringIds.filter_date_yes1, df
                            .format(startDate));
                    summaryView.setText(text);
                } else {
                    String text =
                        getContext().getString(CommonsStringIds.filter_date_yes2,
                            df.format(startDate), df.format(endDate));
                    summaryView.setText(text);
                }
            } else {
                String text = getContext().getString(CommonsStringIds.filter_date_no);
                summaryView.setText(text);
            }
        }
    }

    /**
     * Set icon id.
     * 
     * @param iconId Id of icon.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Set checked change listener.
     * 
     * @param listener on checked change state listener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Sets the OnClickListener that will be called when to DateFilter part clicked.
     * 
     * @param clickListener The OnClickListener that will be called.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        // Does not call super, so no click listener is set on the row itself.
        // DateFilterClickListener calls this listener only when the checkbox has just been
        // checked.
        this.clickListener = clickListener;
    }
}
