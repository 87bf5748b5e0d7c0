/*
 * Estimates the current time from a reference time string and the device's monotonic clock, and
 * formats, parses and compares times in the pattern yyyy-MM-dd HH:mm:ss. storeTime records the
 * parsed reference in updateTime together with the elapsedRealtime reading at that moment.
 * getTime, getLongTime and the helpers built on them add the uptime passed since then, so
 * storeTime must run first for their results to follow the reference. Several static helpers share
 * the one static SimpleDateFormat and reach the single instance through the static field or
 * getInstance.
 */
package com.garroto.flyingfish.utils;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeManager {

    private static TimeManager timeManager = new TimeManager();
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public long updateTime;
    public long elapsedTime;

    public static TimeManager getInstance() {
        if (timeManager == null) {
            timeManager = new TimeManager();
        }
        return timeManager;
    }

    /**
     * A parse failure leaves updateTime at its previous value but still moves the elapsedTime
     * anchor.
     */
    public final void storeTime(String curTime) {
        try {
            updateTime = sdf.parse(curTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        elapsedTime = SystemClock.elapsedRealtime();
    }

    public final String getTime() {
        long plusTime = SystemClock.elapsedRealtime() - elapsedTime;
        // An updateTime under 7200000 ms, such as the default 0 before any successful storeTime,
        // falls back to the device wall clock as base. Example: a reference stored when
        // elapsedRealtime read 10000 and read again at 70000 adds 60000 ms to the base.
        long base = updateTime < 7200000 ? System.currentTimeMillis() : updateTime;
        Date dt = new Date(base + plusTime);
        return sdf.format(dt);
    }

    public final Long getLongTime() {
        final long plusTime = SystemClock.elapsedRealtime() - elapsedTime;
        return updateTime + plusTime;
    }

    private String getTimeBeforeDay(int day) {
        // Steps back day whole 86400000 ms days from the current estimate, so day 1 gives the same
        // clock time one day earlier.
        long plusTime = SystemClock.elapsedRealtime() - elapsedTime - 24 * 3600 * 1000 * day;
        Date dt = new Date(updateTime + plusTime);
        return sdf.format(dt);
    }

    // yyyy-MM-dd HH:mm:ss -> MM-dd HH:mm
    public static String getSimpleFormatDate(String expireTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat toFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            // On a parse failure expireTime is returned unchanged.
            expireTime = toFormat.format(format.parse(expireTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expireTime;
    }

    // yyyy-MM-dd HH:mm:ss -> HH:mm
    public static String getHHMMTime(String expireTime) {
        // Null or empty input, or input lacking a space or a colon, yields the fixed fallback
        // string instead of a time.
        if (expireTime == null || expireTime.equals("")) {
            return "尽快";
        }
        int firstIndex = expireTime.indexOf(" ");
        int lastIndex = expireTime.lastIndexOf(":");
        if (firstIndex >= 0 && lastIndex >= 0) {
            // Takes the text between the first space and the last colon, so a value ending in
            // 08:30:15 after the date becomes 08:30.
            return expireTime.substring(firstIndex + 1, lastIndex);
        }
        return "尽快";
    }

    public static int getLeftTime(String expireTime) {
        int left = 0;
        try {
            // Whole minutes from the current estimate to expireTime, truncated toward zero and
            // negative once it has passed; 150000 ms ahead gives 2. An unparsable string gives 0.
            left = (int) ((sdf.parse(expireTime).getTime() - timeManager.getLongTime()) / 60000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return left;
    }

    private static String getPreDay(String time) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        try {
            Date dt = sdf.parse(time);
            cal.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // Calendar.add rolls month and year as needed, so the first of a month steps back to the
        // last day of the previous one; a parse failure returns null instead.
        cal.add(Calendar.DATE, -1);
        return sdf.format(cal.getTime());
    }

    private static String getDescribeOfDay(String time) {
        Calendar cal1 = Calendar.getInstance();
        cal1.clear();
        String describe;
        try {
            cal1.setTime(sdf.parse(time));
            // Calendar.MONTH is zero-based, hence the +1.
            describe = (cal1.get(Calendar.MONTH) + 1) + "月" + cal1.get(Calendar.DAY_OF_MONTH) + "号";
        } catch (ParseException e) {
            e.printStackTrace();
            describe = "今天";
        }
        return describe;
    }

    public static int getHoursBetween(String time) {
        int hours = 0;
        if (time != null) {
            long signTime = 0;
            try {
                signTime = sdf.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return hours;
            }
            // Whole hours from time to the current estimate; a future time gives a negative count,
            // and null or unparsable input gives 0.
            hours = (int) ((getInstance().getLongTime() - signTime) / (1000 * 60 * 60));
        }
        return hours;
    }

    /**
     * The number of days between the two dates.
     *
     * @return the number of days between the two dates.
     * Zero if the dates are the same.
     */
    private static int getDaysBetween(Calendar d1, Calendar d2) {
        if (d1.after(d2)) {
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }

        // d1 is now the earlier date. Across years, each year from d1's up to but excluding y2
        // adds its length to the day-of-year difference: day 365 of a 365-day year to day 1 of the
        // next gives 1 - 365 + 365 = 1. The clone keeps the caller's calendar unchanged.
        int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            d1 = (Calendar) d1.clone();
            do {
                days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return days;
    }
    private static String getThisMonthRange(String time) {
        // Relies on fixed positions of yyyy-MM-dd at the start of time, so input under ten
        // characters throws; the result reads yyyy/MM/01 - MM/dd for that month.
        String year = time.substring(0,4);
        String month = time.substring(5,7);
        String date = time.substring(8,10);
        String range = year+"/"+month+"/01 - "+month+"/"+date;
        return range;
    }
}
