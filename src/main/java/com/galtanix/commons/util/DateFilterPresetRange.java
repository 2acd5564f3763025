/*
 * Shows which preset date range the filter uses, starting from the id saved under
 * date_filter_preset_range, with 4 as the default. setPresetRange keeps ids within 0..8, notifies
 * the checked-change listener only when the id changes, and refreshes the summary label whenever
 * that view is bound. The summary view is looked up on the first attach, and the current id is
 * then applied again so the label appears.
 */
package com.galtanix.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanix.commons.DatePresetRangeIds;
import com.galtanix.commons.CommonsViewIds;

/**
 * Control to select preset date range.
 */
public class DateFilterPresetRange extends LinearLayout {

    /**
     * True when attached to window.
     */
    private boolean attached;

    /**
     * Checked change listener.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    /**
     * Preset range.
     */
    private int presetRange = -1;

    /**
     * True if touched.
     */
    private boolean touched;

    /**
     * Summary view.
     */
    private TextView summaryView;

    /**
     * Constructor.
     * 
     * @param context application context.
     */
    public DateFilterPresetRange(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     * 
     * @param context application context.
     * @param attrs attributes.
     */
    public DateFilterPresetRange(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // presetRange starts at -1, so this call always stores the saved id; summaryView and the
        // listener are still null here, so nothing is shown or notified yet.
        setPresetRange(prefs.getInt("date_filter_preset_range", 4));
    }

    /**
     * Get preset range id.
     * 
     * @return preset range id.
     */
    public int getPresetRange() {
        return presetRange;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;

            summaryView =
                (TextView) findViewById(CommonsViewIds.date_filter_preset_range_summary);
            // The id is unchanged, so this skips the listener and only fills in the label.
            setPresetRange(presetRange);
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
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            touched = true;
        }

        if (touched) {
            super.onTouchEvent(event);
        }

        // Once the superclass clears the pressed state, the touch ends and later events of the
        // gesture are no longer consumed.
        if (!isPressed()) {
            setPressed(false);
            touched = false;
        }

        return touched;
    }

    /**
     * Set checked change listener.
     * 
     * @param listener on checked change listener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set preset range id.
     * 
     * @param presetRange new preset range id.
     */
    public void setPresetRange(int presetRange) {
        if (presetRange != this.presetRange) {
            // Ids outside 0..8, such as -1 or 9, become 4, so the label lookup below stays in
            // range.
            if (presetRange < 0 || presetRange > 8) {
                this.presetRange = 4;
            } else {
                this.presetRange = presetRange;
            }

            if (listener != null) {
                // The listener gets a null button and true, so it learns only that the range
                // changed; it reads the new id through getPresetRange.
                listener.onCheckedChanged(null, true);
            }
        }

        // update summary
        if (summaryView != null) {
            Resources res = getResources();
            String[] presetRangeLabels =
                res.getStringArray(DatePresetRangeIds.date_filter_preset_range_keys);
            // The label is found by using the id as an index into the string array, so the array
            // order must match the preset ids.
            summaryView.setText(presetRangeLabels[this.presetRange]);
        }
    }
}
