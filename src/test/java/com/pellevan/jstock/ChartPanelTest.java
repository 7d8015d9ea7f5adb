/*
 * Checks the daily and weekly charts against quote files written by the test itself. writeQuotes
 * puts a header and the given lines into a fresh temporary folder, and tradingDays makes regular
 * weekday lines. getStock points the shared UserPreferences at that folder and builds
 * ChartPanel("taa"). The chart is then checked by painting its CandleStickPanel into an offscreen
 * image and counting pixels of one colour, or by sending it mouse events. The preferences are a
 * singleton, so a setting one test changes stays for the next; getStock sets path, extension,
 * stick width and draw mode every time.
 */
package com.pellevan.jstock;

import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import junit.framework.TestCase;

/**
 * The daily and weekly charts, built from quote files as jStock builds them.
 */
public class ChartPanelTest extends TestCase {

    /**
     * The same instance the chart code reads its settings from.
     */
    UserPreferences userPrefs = UserPreferences.getInstance();

    /**
     * Writes a quote file with its header line into a new temporary folder.
     */
    static File writeQuotes(String name, String... lines) throws IOException {
        // A new folder for each call, so files of the same name from different tests do not meet.
        File file = new File(Files.createTempDirectory("jstock").toFile(), name);
        try (PrintWriter out = new PrintWriter(file)) {
            // ReadNetfondsFile skips the first line as a header, so it must be there.
            out.println("quote_date\tpaper\texch\topen\thigh\tlow\tclose\tvolume\tvalue");
            for (String line : lines)
                out.println(line);
        }
        return file;
    }

    /**
     * Lines for count trading days from Monday 6 January 2003, newest first.
     */
    static String[] tradingDays(int count) {
        String[] lines = new String[count];
        LocalDate day = LocalDate.of(2003, 1, 6);
        for (int i = 0; i < count; i++) {
            // Closes run 10, 10.25, … up to 14.75 and start again every 20 days; open is 0.2 below
            // close, high 0.3 above and low 0.5 below.
            double close = 10 + (i % 20) * 0.25;
            // Day i goes to index count-1-i, so the newest day comes first: with count 3, index 2
            // holds 6 January and index 0 holds 8 January.
            lines[count - 1 - i] = day.format(DateTimeFormatter.BASIC_ISO_DATE) + "\tTAA\tOSE\t" + (close - 0.2)
                    + "\t" + (close + 0.3) + "\t" + (close - 0.5) + "\t" + close + "\t" + (1000 + i) + "\t0";
            // A Friday is followed by Monday; there are no holidays, so every weekday has a line.
            day = day.plusDays(day.getDayOfWeek() == DayOfWeek.FRIDAY ? 3 : 1);
        }
        return lines;
    }

    ChartPanel getStock(File file) throws TickerNotFoundException {
        // Points the preferences at the folder just written and the "php" extension, so
        // ChartPanel("taa") reads the file taa.php.
        userPrefs.setFilePath(file.getParent() + File.separator);
        userPrefs.setExtension("php");
        // Four pixels per stick; testClickSelectsDay computes its click position from this width.
        userPrefs.setPixelPrStick(4);
        // testDrawModeKeepsLine turns draw mode on, and the singleton keeps it across tests.
        userPrefs.setDrawMode(false);
        return new ChartPanel("taa");
    }

    static int countPixels(CandleStickPanel chart, int rgb) {
        // Sized to the panel. TYPE_INT_RGB has no alpha, but getRGB still returns the alpha byte
        // set, so the comparison below masks it off.
        BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        chart.paint(image.getGraphics());
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    count++;
        return count;
    }

    static void mouse(CandleStickPanel chart, int id, int x, int y) {
        // Arguments: time 0, no modifiers, x, y, one click, not a popup trigger, button 1.
        // dispatchEvent hands the event to the panel's listeners before it returns.
        chart.dispatchEvent(new MouseEvent(chart, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    public void testDailyChartLoadsOldestFirstAndPaints() throws Exception {
        ChartPanel panel = getStock(writeQuotes("taa.php", tradingDays(300)));
        LogDataSeries days = panel.getChartData().getLogDataSeries();
        // The file lists the newest day first, yet index 0 holds the oldest, 6 January.
        assertEquals("6 jan. 2003", days.getResult(0).day.toString());
        // compareDate is positive when the first date is the later one.
        assertTrue(days.getResult(299).day.compareDate(days.getResult(298).day) > 0);

        CandleStickPanel chart = (CandleStickPanel) panel.getComponent(0);
        // Volume bars are counted as pure red and candles as black.
        assertTrue("volume bars", countPixels(chart, 0xff0000) > 0);
        assertTrue("candles", countPixels(chart, 0x000000) > 0);
        // the period on screen ends with the newest day
        assertEquals(299, days.getEndOfPeriode());
        // With 300 days the period on screen starts after the first record.
        assertTrue(days.getStartOfPeriode() > 0);
    }

    public void testClickSelectsDay() throws Exception {
        CandleStickPanel chart = (CandleStickPanel) getStock(writeQuotes("taa.php", tradingDays(100))).getComponent(0);
        // Mid-grey 0x808080 is counted as the selection frame.
        assertEquals("no frame before a click", 0, countPixels(chart, 0x808080));
        // x is the left margin plus 10 sticks of 4 pixels plus 1, which falls inside stick 10; y
        // only needs to be on the chart.
        mouse(chart, MouseEvent.MOUSE_CLICKED, userPrefs.getLMargin() + 10 * 4 + 1, 100);
        assertEquals(10, chart.stickNumber);
        assertTrue("dashed frame", countPixels(chart, 0x808080) > 0);
    }

    public void testDrawModeKeepsLine() throws Exception {
        CandleStickPanel chart = (CandleStickPanel) getStock(writeQuotes("taa.php", tradingDays(100))).getComponent(0);
        userPrefs.setDrawMode(true);
        mouse(chart, MouseEvent.MOUSE_PRESSED, 100, 120);
        mouse(chart, MouseEvent.MOUSE_RELEASED, 200, 150);
        // Turned off before the asserts, because the preference outlasts this test.
        userPrefs.setDrawMode(false);
        // next returns the stored lines in turn and null after the last one; a line added
        // afterwards with addLine is the next one returned.
        Line2D line = chart.drawnLines.next();
        assertEquals(new Point2D.Double(100, 120), line.getP1());
        assertEquals(new Point2D.Double(200, 150), line.getP2());
        assertNull(chart.drawnLines.next());
        chart.drawnLines.addLine(new Line2D.Float(1, 2, 3, 4));
        assertEquals(new Point2D.Double(3, 4), chart.drawnLines.next().getP2());
    }

    public void testPriceLabelsKeepTheirDigits() throws Exception {
        // Two days priced between 1000 and 1400, so the labels need four digits.
        CandleStickPanel chart = (CandleStickPanel) getStock(writeQuotes("taa.php",
                "20031128\tTAA\tOSE\t1200\t1400\t1100\t1300\t5000\t0",
                "20031127\tTAA\tOSE\t1100\t1300\t1000\t1200\t5000\t0")).getComponent(0);
        BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        chart.paint(image.getGraphics());
        // the labels stand left of the price lines, from x = 10
        int right = 0;
        // right ends as the rightmost column left of the margin that holds a black pixel.
        for (int x = 0; x < userPrefs.getLMargin() - 5; x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0)
                    right = x;
        assertEquals(1000.0, chart.logDS.yMin, 1e-9);
        // If the label were cut to "100", its right edge would not reach past 10 plus the width of
        // "100".
        assertTrue("1000, not 100", right >= 10 + chart.getFontMetrics(chart.getFont()).stringWidth("100"));
    }

    public void testWeeklyChartSumsTheWeek() throws Exception {
        // Friday 21 November lies in the week before; 24 to 28 November is one week, whose
        // Thursday is an all-zero no-trade line.
        ChartPanel daily = getStock(writeQuotes("taa.php",
                "20031128\tTAA\tOSE\t12.80\t13.20\t12.70\t13.10\t5000\t0",
                "20031127\tTAA\tOSE\t0\t0\t0\t0\t0\t0",
                "20031126\tTAA\tOSE\t12.60\t13.00\t12.40\t12.80\t3000\t0",
                "20031125\tTAA\tOSE\t12.20\t12.70\t12.00\t12.60\t2000\t0",
                "20031124\tTAA\tOSE\t12.50\t12.60\t12.10\t12.20\t1000\t0",
                "20031121\tTAA\tOSE\t12.00\t12.60\t11.90\t12.50\t4000\t0"));
        // jStock's weekly tab
        ChartPanel weekly = new ChartPanel(daily.getChartData());
        // The weekly series is read from the chart panel of the weekly tab.
        LogDataSeries weeks = ((CandleStickPanel) weekly.getComponent(0)).logDS;
        assertTrue(weeks.isWeekly());
        // An end of 1 means two weeks: 21 November alone and 24 to 28 November.
        weeks.setCurrentPeriode();
        assertEquals(1, weeks.getEndOfPeriode());
        // Index 1 is the newer week: open 12.50 from Monday, high 13.20 on Friday, low 12.00 on
        // Tuesday, close 13.10 on Friday, and volume 1000 + 2000 + 3000 + 0 + 5000 = 11000.
        LogTradingData week = weeks.getResult(1);
        assertEquals(12.50, week.open, 1e-9);
        assertEquals(13.20, week.high, 1e-9);
        assertEquals(12.00, week.low, 1e-9);
        assertEquals(13.10, week.close, 1e-9);
        assertEquals(11000, week.volume);
        assertTrue(week.isUsable());
        // logX uses the higher of open and close, here the close, 13.10 over 12.50.
        assertEquals(Math.log10(13.10), week.logX, 1e-9);
        assertEquals(Math.log10(13.10) - Math.log10(12.50), week.logDiff, 1e-9);
        // a second weekly tab from the same data holds each week once
        LogDataSeries again = daily.getChartData().getWeeklyLogDataSeries();
        again.setCurrentPeriode();
        assertEquals(1, again.getEndOfPeriode());
    }
}
