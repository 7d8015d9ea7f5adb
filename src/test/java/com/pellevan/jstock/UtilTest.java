/*
 * Checks the status Util.convertString gives a line for each kind of bad data, and whether
 * Util.validate finds a missing weekday.
 */
package com.pellevan.jstock;

import junit.framework.TestCase;

public class UtilTest extends TestCase {

    public void testConvertStringStatuses() {
        // Lines may be split by tabs or by spaces.
        assertEquals(Constants.ok, Util.convertString("20031128\tTAA\tOSE\t12.50\t13.00\t12.10\t12.80\t15000\t192000").status);
        assertEquals("close above high", Constants.faulty, Util.convertString("20031128 TAA OSE 12.50 13.00 12.10 13.80 15000 0").status);
        assertEquals("prices without volume", Constants.faulty, Util.convertString("20031128 TAA OSE 12.50 13.00 12.10 12.80 0 0").status);
        // A low of 4 against a high of 13 counts as a drop rather than a faulty line.
        assertEquals(Constants.drop, Util.convertString("20031128 TAA OSE 5 13.00 4 12.80 15000 0").status);
        assertEquals(Constants.noTrade, Util.convertString("20031128 TAA OSE 0 0 0 0 0 0").status);
        // A fractional volume makes the whole line faulty.
        assertEquals("decimal volume", Constants.faulty, Util.convertString("20031128 TAA OSE 12.50 13.00 12.10 12.80 150.5 0").status);
        LogTradingData lTD = Util.convertString("20031128 TAA OSE 12.50 13.00 12.10 12.80 15000 192000");
        assertEquals("28 nov. 2003", lTD.day.toString());
        assertEquals(12.10, lTD.low, 1e-9);
        assertEquals(15000, lTD.volume);
    }

    public void testValidateFindsGap() {
        // Friday 10 to Tuesday 14 January 2003, across a weekend
        assertTrue(Util.validate(LogDataSeriesTest.series(
                "20030114 TAA OSE 0 0 0 0 0 0",
                "20030113 TAA OSE 12 13 11 12 100 0",
                "20030110 TAA OSE 12 13 11 12 100 0")));
        // Wednesday 15 January is missing
        assertFalse(Util.validate(LogDataSeriesTest.series(
                "20030116 TAA OSE 12 13 11 12 100 0",
                "20030114 TAA OSE 12 13 11 12 100 0")));
    }
}
