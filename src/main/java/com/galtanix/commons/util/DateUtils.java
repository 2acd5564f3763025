package com.galtanix.commons.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date utilities.
 */
public class DateUtils {

    /**
     * Get day of date (1..31).
     * 
     * @param d date.
     * 
     * @return day od date.
     */
    public static int getDayOfMonth(Date d) {
        return getField(d, Calendar.DAY_OF_MONTH);
    }

    /**
     * Get today date with 00:00:00 time.
     * 
     * @return today with 00:00:00 time.
     */
    public static Date getToday() {
        Date today = new Date();
        // Midnight of today in the default time zone.
        return truncateToField(today, Calendar.DAY_OF_MONTH);
    }

    /**
     * Create date with 00:00:00 time from year, month and day.
     * 
     * @param year full year number.
     * @param month month 0..11.
     * @param day day in month (1..31).
     * 
     * @return created date.
     */
    public static Date createDate(int year, int month, int day) {
        return DateUtils.createDateTime(year, month, day, 0, 0, 0, 0);
    }

    /**
     * Create date from year, month and day.
     * 
     * @param year full year number.
     * @param month month 0..11.
     * @param day day in month (1..31).
     * @param hour hour 0..23.
     * @param minute minute 0..59.
     * @param second second 0..59.
     * @param millisecond millisecond 0..999.
     * 
     * @return created date.
     */
    public static Date createDateTime(int year, int month, int day, int hour, int minute,
        int second, int millisecond) {
        Calendar cal = Calendar.getInstance();
        // set leaves milliseconds untouched, hence the separate call. Leniency rolls out-of-range
        // values over, so day 32 of January becomes Feb 1.
        cal.set(year, month, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, millisecond);

        return new Date(cal.getTimeInMillis());
    }

    /**
     * Add days to date.
     * 
     * @param date date to which to add.
     * @param days number of days to add.
     * 
     * @return date increased by given number of days.
     */
    public static Date addDays(Date date, int days) {
        return addField(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * Add value of a field to date.
     * 
     * @param date date to which to add.
     * @param field date field.
     * @param value number to add.
     * 
     * @return date increased by given value of the field.
     */
    public static Date addField(Date date, int field, int value) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps to the target month's length: Mar 31 plus -1 month gives Feb 28 or
        // 29.
        cal.add(field, value);

        return cal.getTime();
    }

    /**
     * Get month of date (0..11).
     * 
     * @param d date.
     * 
     * @return month od date.
     */
    public static int getMonth(Date d) {
        return getField(d, Calendar.MONTH);
    }

    /**
     * Add months to date.
     * 
     * @param date date to which to add.
     * @param months number of months to add.
     * 
     * @return date increased by given number of months.
     */
    public static Date addMonths(Date date, int months) {
        return addField(date, Calendar.MONTH, months);
    }

    /**
     * Get year of date.
     * 
     * @param d date.
     * 
     * @return full year od date.
     */
    public static int getYear(Date d) {
        return getField(d, Calendar.YEAR);
    }

    /**
     * Get field id of date.
     * 
     * @param d date.
     * @param field field id.
     * 
     * @return field value of date.
     */
    public static int getField(Date d, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        return c.get(field);
    }

    /**
     * Get max date of maxField.
     * 
     * @param date to increase.
     * @param maxField field to max.
     * 
     * @return date increased to larger of provided field.
     */
    public static Date getMaxOfField(Date date, int maxField) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only the given field changes. Any day in Feb 2024 with DAY_OF_MONTH becomes Feb 29 at
        // the same time of day.
        cal.set(maxField, cal.getActualMaximum(maxField));

        return new Date(cal.getTimeInMillis());
    }

    /**
     * Truncate date to field value.
     * 
     * @param date date to truncate.
     * @param field date field.
     * 
     * @return truncated date.
     */
    public static Date truncateToField(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The fall-through is deliberate. Each case resets its own field and every smaller one, so
        // YEAR yields Jan 1 00:00:00.000.
        switch (field) {
            case Calendar.YEAR:
                cal.set(Calendar.MONTH, Calendar.JANUARY);
            case Calendar.MONTH:
                cal.set(Calendar.DAY_OF_MONTH, 1);
            case Calendar.DAY_OF_MONTH:
                cal.set(Calendar.HOUR_OF_DAY, 0);
            case Calendar.HOUR_OF_DAY:
                cal.set(Calendar.MINUTE, 0);
            case Calendar.MINUTE:
                cal.set(Calendar.SECOND, 0);
            case Calendar.SECOND:
                cal.set(Calendar.MILLISECOND, 0);
                break;
            case Calendar.DAY_OF_WEEK:
                // go back to the start of the week (Sunday)
                while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                }
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                break;
            default:
                // Fields not listed are rejected rather than ignored.
                throw new IllegalArgumentException("Illegal field: " + field);
        }

        return cal.getTime();
    }
}
