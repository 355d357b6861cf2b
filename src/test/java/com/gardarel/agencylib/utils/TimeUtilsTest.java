package com.gardarel.agencylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The date rules of the house pages (C13/C18 cooperation period and news dates), the message
 * detail (I6), the deal application (D14: deal day against the confirm day) and the birthday on
 * the profile (H1).
 */
public class TimeUtilsTest {

    /** 2025-01-01 00:00 and 2025-12-31 23:59 in China, the seed project's cooperation period. */
    private static final long CO_START = 1735660800000L;
    private static final long CO_END = 1767196740000L;

    private TimeZone before;

    @Before
    public void china() {
        before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(before);
    }

    @Test
    public void millisecondsAreShownAsLocalDaysAndMinutes() {
        assertEquals("2025-01-01", TimeUtils.getYearMonthDay(CO_START));
        assertEquals("2025年01月01日", TimeUtils.getYearMonthDayDetail(CO_START));
        assertEquals("2025-12-31 23:59", TimeUtils.getYearMonthDayHour(CO_END));
        assertEquals("2025-01-01 00:00", CommonUtils.formateDateLongToString(CO_START));
    }

    @Test
    public void aDayTextParsesToItsMidnightAndOtherTextToNoDate() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // SaleApplyActivity cuts the confirm time to its day this way, so a deal on that day is accepted.
        long confirmDay = TimeUtils.string2Date(TimeUtils.milliseconds2String(CO_END, day), day).getTime();
        assertEquals(CO_END - (23 * 60 + 59) * 60_000L, confirmDay);

        long birthday = TimeUtils.string2Milliseconds("1990-05-01", day);
        assertEquals("1990-05-01", TimeUtils.getYearMonthDay(birthday));
        assertEquals(-1, TimeUtils.string2Milliseconds("", day));
        assertNull(TimeUtils.string2Date("2025/01/01", day));
    }
}
