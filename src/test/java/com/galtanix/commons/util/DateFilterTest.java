/*
 * Drives the date filter widgets inside a bare Robolectric activity. It seeds the default shared
 * preferences, inflates a filter layout, then taps, clicks and picks dates, checking the checkbox,
 * the summaries, the start time and both listeners. Preferences are written before each layout is
 * inflated, because the assertions show the widgets picking them up when they are built.
 */
package com.galtanix.commons.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtanix.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateFilterTest {

    /**
     * Builds and starts a plain activity and sets the layout under test as its content. It then
     * runs pending main-looper work so the inflated views have settled before anything is read.
     */
    private static Activity caller(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down and an up event 50 ms apart at one point, which the view takes as a click. It
     * then drains the main looper so that work posted by the click has run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theControlsShowTheirStateAndAnswerTaps() {
        // Enabling the filter before inflation makes the box start checked. The expected summary
        // then spans 30 days ending today, from 29 days back through today inclusive.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("date_filter_enable", true).commit();
        Activity activity = caller(R.layout.date_filter);
        DateFilter filter = (DateFilter) activity.findViewById(R.id.date_filter_checkbox).getParent();
        CheckBox box = filter.findViewById(R.id.date_filter_checkbox);
        assertTrue(box.isChecked());
        DateFormat medium = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Date today = DateUtils.getToday();
        assertEquals("From " + medium.format(DateUtils.addDays(today, -29)) + " to " + medium.format(today),
                text(filter, R.id.date_filter_summary));

        List<Boolean> changes = new ArrayList<>();
        List<View> clicks = new ArrayList<>();
        // Both listeners sit on the filter itself. The first tap unchecks the box, sets the start
        // time to -1, shows the no-filter text and reports false exactly once.
        filter.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> changes.add(checked));
        filter.setOnClickListener(clicks::add);
        tap(filter);
        assertFalse(box.isChecked());
        assertEquals(-1, filter.getStartTime());
        assertEquals("No date filter", text(filter, R.id.date_filter_summary));
        assertEquals(List.of(false), changes);
        // The second tap turns the filter back on, while the click listener holds one recorded
        // view across both taps.
        tap(filter);
        assertTrue(box.isChecked());
        assertEquals(1, clicks.size());

        // Preset 6 is stored before the main filter layout is inflated, and its label reads
        // Previous month. In the range test the same id spans the whole previous calendar month.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("date_filter_preset_range", 6).commit();
        activity = caller(R.layout.date_filter_main);
        assertEquals("Previous month", text(activity.findViewById(R.id.date_filter_preset_range), R.id.date_filter_preset_range_summary));

        DateFilterDate start = activity.findViewById(R.id.date_filter_start_date);
        List<Date> picked = new ArrayList<>();
        start.setOnDateChangedListener(picked::add);
        // createDate counts months from zero, as Calendar and DatePicker do. So the dialog opened
        // by the click shows day 29 of the set date, and updateDate with the same three numbers
        // lands on the day createDate builds.
        start.setDate(DateUtils.createDate(2024, 1, 29));
        DateFormat full = DateFormat.getDateInstance(DateFormat.FULL);
        assertEquals(full.format(DateUtils.createDate(2024, 1, 29)), text(start, R.id.date_filter_date_summary));
        start.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(29, picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2025, 2, 3);
        // Confirming with the positive button stores the picked date, hands it once to the date
        // listener and rewrites the full-format summary.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Date chosen = DateUtils.createDate(2025, 2, 3);
        assertEquals(chosen, start.getDate());
        assertEquals(List.of(chosen), picked);
        assertEquals(full.format(chosen), text(start, R.id.date_filter_date_summary));
    }
}
