/*
 * Checks the date arithmetic in DateUtils and the rules DateFilter applies to preset ranges and
 * stored preferences. Dates are built with createDate, months are zero-based Calendar constants,
 * and every range is measured from today as DateUtils reports it.
 */
package com.galtanix.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void dateUtilsTruncateAndFindMonthEnds() {
        // A Friday afternoon with milliseconds. Truncating to YEAR, MONTH or DAY_OF_MONTH zeroes
        // every smaller field. DAY_OF_WEEK goes back five days to the first day of that week, and
        // ERA is rejected with an exception.
        Date friday = DateUtils.createDateTime(2024, Calendar.MAY, 17, 13, 45, 30, 500);
        assertEquals(DateUtils.createDate(2024, Calendar.JANUARY, 1), DateUtils.truncateToField(friday, Calendar.YEAR));
        assertEquals(DateUtils.createDate(2024, Calendar.MAY, 1), DateUtils.truncateToField(friday, Calendar.MONTH));
        assertEquals(DateUtils.createDate(2024, Calendar.MAY, 17), DateUtils.truncateToField(friday, Calendar.DAY_OF_MONTH));
        assertEquals(DateUtils.createDate(2024, Calendar.MAY, 12), DateUtils.truncateToField(friday, Calendar.DAY_OF_WEEK));
        assertThrows(IllegalArgumentException.class, () -> DateUtils.truncateToField(friday, Calendar.ERA));

        // getMaxOfField moves to the field's last value, here day 29 of a leap-year February.
        // addMonths clamps a 31st to the end of the shorter month. createDate rolls day 32 over
        // into the next month.
        assertEquals(DateUtils.createDate(2024, Calendar.FEBRUARY, 29),
                DateUtils.getMaxOfField(DateUtils.createDate(2024, Calendar.FEBRUARY, 10), Calendar.DAY_OF_MONTH));
        assertEquals(DateUtils.createDate(2024, Calendar.FEBRUARY, 29),
                DateUtils.addMonths(DateUtils.createDate(2024, Calendar.MARCH, 31), -1));
        assertEquals(DateUtils.createDate(2024, Calendar.FEBRUARY, 1), DateUtils.createDate(2024, Calendar.JANUARY, 32));
        assertEquals(Calendar.MAY, DateUtils.getMonth(friday));
    }

    @Test
    public void presetRangesCountBackFromToday() {
        Date today = DateUtils.getToday();
        // Row i holds the expected start and end for preset i. With nothing stored, ids 0 and 9
        // give no dates. Ids 1 and 2 are today and yesterday. Ids 3 to 5 end today and start 6, 29
        // and 89 days back. Id 6 is all of last month, and 7 and 8 run from the first of this
        // month or year to today.
        Date[][] ranges = {
                {null, null},
                {today, today},
                {DateUtils.addDays(today, -1), DateUtils.addDays(today, -1)},
                {DateUtils.addDays(today, -6), today},
                {DateUtils.addDays(today, -29), today},
                {DateUtils.addDays(today, -89), today},
                {DateUtils.truncateToField(DateUtils.addMonths(today, -1), Calendar.MONTH),
                        DateUtils.getMaxOfField(DateUtils.addMonths(today, -1), Calendar.DAY_OF_MONTH)},
                {DateUtils.truncateToField(today, Calendar.MONTH), today},
                {DateUtils.truncateToField(today, Calendar.YEAR), today},
                {null, null},
        };
        for (int id = 0; id < ranges.length; id++) {
            assertEquals("start of " + id, ranges[id][0], DateFilter.getPresetStartDate(context, id));
            assertEquals("end of " + id, ranges[id][1], DateFilter.getPresetEndDate(context, id));
        }

        // Stored start and end values are what preset 0 returns, read as epoch milliseconds.
        prefs.edit().putLong("date_filter_start_date", 1000L).putLong("date_filter_end_date", 2000L).commit();
        assertEquals(new Date(1000L), DateFilter.getPresetStartDate(context, 0));
        assertEquals(new Date(2000L), DateFilter.getPresetEndDate(context, 0));
    }

    @Test
    public void anEnabledFilterCoversWholeDaysAndFallsBackToTheLast30Days() {
        // With preset 1 the filter covers today, from its midnight to one millisecond before 24
        // hours later: start plus 86,400,000 minus 1.
        prefs.edit().putBoolean("date_filter_enable", true).putInt("date_filter_preset_range", 1).commit();
        DateFilter filter = new DateFilter(context);
        long today = DateUtils.getToday().getTime();
        assertEquals(today, filter.getStartTime());
        assertEquals(today + 24 * 60 * 60 * 1000 - 1, filter.getEndTime());

        // a custom range without dates, or one that ends before it starts, is not kept
        prefs.edit().putInt("date_filter_preset_range", 0).commit();
        // Preset 0 with no stored dates is replaced. The filter starts 29 days back and the stored
        // preset becomes 4, the 30-day row of the table above.
        assertEquals(DateUtils.addDays(DateUtils.getToday(), -29).getTime(), new DateFilter(context).getStartTime());
        assertEquals(4, prefs.getInt("date_filter_preset_range", -1));
        // An end one millisecond before the start is likewise rejected, and the stored preset is
        // again rewritten to 4.
        prefs.edit().putInt("date_filter_preset_range", 0)
                .putLong("date_filter_start_date", today).putLong("date_filter_end_date", today - 1).commit();
        new DateFilter(context);
        assertEquals(4, prefs.getInt("date_filter_preset_range", -1));

        // When disabled, the filter reports -1 for its end time, as the tap test shows for the
        // start.
        prefs.edit().putBoolean("date_filter_enable", false).commit();
        assertEquals(-1, new DateFilter(context).getEndTime());
    }
}
