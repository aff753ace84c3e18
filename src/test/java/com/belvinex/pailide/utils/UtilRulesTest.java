/*
 * Checks the date helpers, under Robolectric, by converting server text to epoch seconds and back,
 * stepping a day back across a month and year end, and turning unparseable input into empty text.
 * It also checks that the preference helper returns each stored value with the type it was put
 * with, and that clearing restores the defaults.
 */
package com.belvinex.pailide.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date arithmetic and the typed preferences the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void serverTimesConvertBothWaysAndBadInputGivesEmptyText() {
        // The default zone is saved and pinned to UTC+8 so the second count is fixed. The finally
        // block restores it so later tests see the usual zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            String seconds = DateUtils.getTime("2026-12-17 20:30:00", DateUtils.FULL_PATTERN);
            // 20:30 in UTC+8 is 12:30 UTC on day 20804 after 1970-01-01, and 20804 * 86400 + 45000
            // = 1797510600.
            assertEquals("1797510600", seconds);
            assertEquals("2026-12-17 20:30:00", DateUtils.timeToDate(seconds));
            assertEquals("12-17 20:30", DateUtils.timeDate(seconds));
            // Text that does not parse gives "" rather than an exception, for both directions.
            assertEquals("", DateUtils.timeDate("soon"));
            assertEquals("", DateUtils.getTime("17.12.2026", DateUtils.FULL_PATTERN));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayBeforeCrossesMonthAndYearAndCanStartAtMidnight() throws Exception {
        Date newYear = DateUtils.parseServerTime("2027-01-01 09:15:00", "");
        // A step of -1 from the first of January must roll the month and the year back, giving 31
        // December of the year before.
        assertEquals("2026-12-31", DateUtils.time1(DateUtils.dateAdd(newYear, -1, true)));
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.dateAdd(newYear, -1, true));
        // None of the three fields can be negative, so the sum is 0 only when the hour, minute and
        // second are all zero; passing true starts the day at midnight.
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND));
        // Passing false keeps the time of day, here 09:15:00.
        assertEquals("2026-12-31 09:15:00", DateUtils.dateToString(DateUtils.dateAdd(newYear, -1, false), DateUtils.FULL_PATTERN));
    }

    @Test
    public void preferencesComeBackWithTheTypeTheyWereStoredWith() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "is_overdue", 1);
        SPUtils.put(context, "is_first_run", false);
        SPUtils.put(context, "user_token", "t-1");
        SPUtils.put(context, "when", 5L);
        assertEquals(1, SPUtils.get(context, "is_overdue", 0));
        assertEquals(false, SPUtils.get(context, "is_first_run", true));
        assertEquals("t-1", SPUtils.get(context, "user_token", ""));
        // Each getter is given a default of the same type as the stored value, so the boxed
        // Integer, Boolean, String and Long come back unchanged.
        assertEquals(5L, SPUtils.get(context, "when", 0L));
        SPUtils.put(context, "user_token", null);
        // After null is put, the read falls back to the "" default.
        assertEquals("", SPUtils.get(context, "user_token", ""));
        SPUtils.clear(context);
        // clear drops every key, so the int reads as its default 0 again.
        assertEquals(0, SPUtils.get(context, "is_overdue", 0));
    }
}
