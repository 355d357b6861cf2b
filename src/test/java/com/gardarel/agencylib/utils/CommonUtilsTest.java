/*
 * Checks three CommonUtils helpers with plain JUnit, one independent test per rule and no shared
 * state: amounts lose trailing zeros, zero and null become empty text, measurements get a unit
 * appended, and a URL query parameter is read back by its name.
 */
package com.gardarel.agencylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The amount rules of the house lists and pages (C1, C13, C17), and the ad links that open a project (A4). */
public class CommonUtilsTest {

    @Test
    public void pricesLoseTrailingZerosAndZeroOrNothingMeansNoPrice() {
        assertEquals("65000", CommonUtils.string2String("65000"));
        assertEquals("12000", CommonUtils.string2String("12000.00"));
        // Only trailing zeros of the fraction go, so 8500.50 keeps its .5.
        assertEquals("8500.5", CommonUtils.string2String("8500.50"));
        // "" makes the lists show 待定 instead of a price.
        assertEquals("", CommonUtils.string2String("0.00"));
        assertEquals("", CommonUtils.string2String(null));
        // Text that is not a number comes back unchanged.
        assertEquals("面议", CommonUtils.string2String("面议"));
        assertEquals("100-2000㎡", CommonUtils.string2String("100-2000", "㎡"));
        assertEquals("", CommonUtils.string2String("0", "㎡"));
    }

    @Test
    public void measurementsGetTheirUnitAndZeroHidesTheRow() {
        assertEquals("180m", CommonUtils.double2String(180.0, "m"));
        assertEquals("2.9m", CommonUtils.double2String(2.9, "m"));
        assertEquals("", CommonUtils.double2String(0, "m"));
    }

    @Test
    public void adLinksGiveTheParameterTheyName() {
        String link = "https://m.agency.example/saleProject/#/detail?projectId=101&contentId=7";
        assertEquals("101", CommonUtils.readValueFromUrlStrByParamName(link, "projectId"));
        assertEquals("7", CommonUtils.readValueFromUrlStrByParamName(link, "contentId"));
        // The #top fragment after the value is not part of it, and a missing parameter gives null
        // rather than empty text.
        assertEquals("12", CommonUtils.readValueFromUrlStrByParamName("https://x.example/a?projectId=12#top", "projectId"));
        assertNull(CommonUtils.readValueFromUrlStrByParamName("https://x.example/a?id=12", "projectId"));
    }
}
