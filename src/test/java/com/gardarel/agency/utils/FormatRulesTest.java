package com.gardarel.agency.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gardarel.agency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The money and date texts the lists and detail screens build with AmountUtils and DateUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    // Prices and commissions (song-ta lists, order detail, share poster): "￥" + subZeroAndDot.
    @Test
    public void pricesDropTrailingZerosAndNeverTurnScientific() {
        assertEquals("12.5", AmountUtils.subZeroAndDot(12.50));
        assertEquals("12", AmountUtils.subZeroAndDot(12.0));
        assertEquals("0", AmountUtils.subZeroAndDot(0.0));
        assertEquals("12000000", AmountUtils.subZeroAndDot(1.2E7));
        assertEquals("0.05", AmountUtils.subZeroAndDot(0.05));
    }

    // Settlement money (settlement lists, detail, foot view): formatToSepara + "元".
    @Test
    public void settlementMoneyHasThousandsSeparatorsAndTwoDecimalsRoundedHalfUp() {
        assertEquals("1,234,567.50", AmountUtils.formatToSepara(1234567.5));
        assertEquals("0.00", AmountUtils.formatToSepara(0));
        assertEquals("0.13", AmountUtils.formatToSepara(0.125));
        assertEquals("-1,000.00", AmountUtils.formatToSepara(-1000));
    }

    // Times in lists and details: date_parse (day), date_parse5 (minute), date_parse7 (second) on the device's zone.
    @Test
    public void timesUseTheScreensPatternsWithZeroPaddingAnd24Hours() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2024, Calendar.MARCH, 5, 20, 7, 9);
        long millis = at.getTimeInMillis();

        assertEquals("2024-03-05", DateUtils.milliseconds2String(millis, context.getString(R.string.date_parse)));
        assertEquals("2024-03-05 20:07", DateUtils.milliseconds2String(millis, context.getString(R.string.date_parse5)));
        assertEquals("2024-03-05 20:07:09", DateUtils.milliseconds2String(millis, context.getString(R.string.date_parse7)));
        // The share text's appointment date arrives as text; none given leaves the line empty.
        assertEquals("2024-03-05 20:07", DateUtils.milliseconds2String(" " + millis, context.getString(R.string.date_parse5)));
        assertEquals("", DateUtils.milliseconds2String("", context.getString(R.string.date_parse5)));
        assertEquals("", DateUtils.milliseconds2String((String) null, context.getString(R.string.date_parse5)));
        // The filter dialogs' picked dates.
        assertEquals("2024-03-05", DateUtils.date2String(at.getTime(), context.getString(R.string.date_parse4)));
    }

    // Article apply countdown (ArticleDetailActivity): whole seconds left.
    @Test
    public void countdownShowsDaysAndHoursOnlyWhenThereAreAny() {
        assertEquals("1天1小时1分1秒", DateUtils.formatDateTime(90061));
        assertEquals("1天0小时0分0秒", DateUtils.formatDateTime(86400));
        assertEquals("1小时0分5秒", DateUtils.formatDateTime(3605));
        assertEquals("0分59秒", DateUtils.formatDateTime(59));
        assertEquals("0分0秒", DateUtils.formatDateTime(-1));
    }
}
