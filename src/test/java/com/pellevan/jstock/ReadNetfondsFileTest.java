/*
 * Reads quote files written by ChartPanelTest.writeQuotes: once to check the header skip, the line
 * limit and the file's order, and once for a missing file.
 */
package com.pellevan.jstock;

import java.io.File;

import junit.framework.TestCase;

public class ReadNetfondsFileTest extends TestCase {

    public void testSkipsHeaderAndKeepsNewestLines() throws Exception {
        File file = ChartPanelTest.writeQuotes("taa.php", ChartPanelTest.tradingDays(5));
        // Asks for 3 of the 5 day lines; only the first three after the header, the newest days,
        // are read.
        LogDataSeries lDS = new ReadNetfondsFile().readSeries(file.getPath(), 3);
        lDS.setCurrentPeriode();
        assertEquals(2, lDS.getEndOfPeriode());
        // file order, newest first: Friday 10 January 2003 down to Wednesday
        assertEquals("10 jan. 2003", lDS.getResult(0).day.toString());
        assertEquals("8 jan. 2003", lDS.getResult(2).day.toString());
        assertEquals(Constants.ok, lDS.getResult(0).status);
    }

    public void testMissingFileThrows() {
        // A name not meant to exist in the temp folder; the exception message must name the path.
        String source = new File(System.getProperty("java.io.tmpdir"), "no-such-ticker.php").getPath();
        try {
            new ReadNetfondsFile().readSeries(source, 10);
            fail("no exception for " + source);
        } catch (TickerNotFoundException e) {
            assertTrue(e.getMessage().contains(source));
        }
    }
}
