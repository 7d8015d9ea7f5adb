/*
 * Builds series as a file would yield them, newest line first, through Util.convertString, and
 * reverses them with rotate. The tests check the bounds and extremes of the current period,
 * walking it with the cursor, counting weeks, and the y-scale limits.
 */
package com.pellevan.jstock;

import junit.framework.TestCase;

public class LogDataSeriesTest extends TestCase {

    /**
     * Lines are given newest first; after rotate, index 0 is the oldest.
     */
    static LogDataSeries series(String... lines) {
        LogDataSeries lDS = new LogDataSeries();
        for (String line : lines)
            lDS.storeResult(Util.convertString(line));
        lDS.rotate();
        return lDS;
    }

    public void testPeriodeCoversLastRecordsAndUsableExtremes() {
        String[] days = ChartPanelTest.tradingDays(10);
        // the newest day is a drop (high over three times low): not usable
        days[0] = "20030117\tTAA\tOSE\t2\t90\t2\t3\t99999\t0";
        // days[0] is the newest line, so after rotate it sits at index 9.
        LogDataSeries lDS = series(days);
        // Ten records and n = 4 give start 10 - 4 = 6 and end 9; the high is close + 0.3 (12.3)
        // and the low is close - 0.5 (11.0).
        lDS.setCurrentPeriode(4);
        assertEquals(6, lDS.getStartOfPeriode());
        assertEquals(9, lDS.getEndOfPeriode());
        // records 6 to 8 close at 11.5, 11.75 and 12
        assertEquals(12.3, lDS.tradedHighInPeriode, 1e-9);
        assertEquals(11.0, lDS.tradedLowInPeriode, 1e-9);
        // maxVol takes every record in the period, usable or not, so the dropped day's 99999
        // counts.
        assertEquals(99999, lDS.maxVol);
        // The cursor starts at 6 and passes 6, 7, 8 and 9; then getNextLTD returns null.
        int walked = 0;
        while (lDS.getNextLTD() != null)
            walked++;
        assertEquals(4, walked);
        assertFalse(lDS.hasNextLTD());

        // 50 is more than the ten records, so the start is clamped to 0, and record 0, which
        // closes at 10, brings the low to 9.5.
        lDS.setCurrentPeriode(50);
        assertEquals(0, lDS.getStartOfPeriode());
        assertEquals(9.5, lDS.tradedLowInPeriode, 1e-9);
    }

    public void testWeekCounting() {
        // Wednesday 8 to Wednesday 22 January 2003
        String[] days = ChartPanelTest.tradingDays(13);
        LogDataSeries lDS = series(days);
        // Thirteen days from 6 January; the last 11 start at index 2, Wednesday 8 January, so the
        // first week holds Wednesday to Friday, 3 days.
        lDS.setCurrentPeriode(11);
        assertEquals(3, lDS.numberOfDaysInFirstWeek());
        // Each call uses up a whole week: 8 to 10, 13 to 17 and 20 to 22 January; then 0.
        assertEquals(new Date("20030108").week, lDS.getNextWeekNumber());
        assertEquals(new Date("20030113").week, lDS.getNextWeekNumber());
        assertEquals(new Date("20030120").week, lDS.getNextWeekNumber());
        assertEquals(0, lDS.getNextWeekNumber());
        // Puts the cursor back at the start of the period, 8 January.
        lDS.resetCurrentPeriode();
        assertEquals("8 jan. 2003", lDS.getNextLTD().day.toString());

        // Tuesday 31 December 2024 lies in the first week of 2025
        Date newYearsEve = new Date("20241231");
        assertTrue(newYearsEve.compareWeek(new Date("20241223")) > 0);
        assertEquals(0, newYearsEve.compareWeek(new Date("20250102")));
    }

    public void testYScaleLimits() {
        LogDataSeries lDS = series("20030106\tTAA\tOSE\t12.2\t12.3\t12.1\t12.2\t10\t0",
                "20030107\tTAA\tOSE\t12.5\t13.05\t12.4\t13\t10\t0");
        lDS.setCurrentPeriode();
        lDS.findYScaleLimits();
        assertEquals(0.1, lDS.stepSize, 1e-9);
        assertEquals(12.0, lDS.yMin, 1e-9);
        assertEquals(13.1, lDS.yMax, 1e-9);

        // rounding the low down to a step would give 0, whose log the chart can't take
        lDS = series("20030106\tTAA\tOSE\t0.5\t1.2\t0.45\t1\t10\t0",
                "20030107\tTAA\tOSE\t11\t12\t10\t11.5\t10\t0");
        lDS.setCurrentPeriode();
        lDS.findYScaleLimits();
        assertEquals(1.0, lDS.stepSize, 1e-9);
        // The low of 0.45 rounds down to 0 at step 1.0, so findSignificant takes over and gives
        // 0.4.
        assertEquals(0.4, lDS.yMin, 1e-9);
        assertEquals(12.0, lDS.yMax, 1e-9);
    }
}
