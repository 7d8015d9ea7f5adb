/*
 * Builds the main window on the event thread and finds its ticker field, Close button and tab pane
 * by walking the content pane. It gets three tickers, each a copy of one quote file, closes the
 * first tab, and gets the other two again. get checks after each entry that the selected tab
 * carries that ticker's title, so a Get for a ticker already open must select its tab rather than
 * add one.
 */
package com.pellevan.jstock;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The main window, driven through its own ticker field and buttons.
 */
public class jStockTest extends TestCase {

    JTextField tickerInput;
    AbstractButton closeWin;
    JTabbedPane tabbedPane;

    void get(String ticker) {
        tickerInput.setText(ticker);
        // postActionEvent fires the field's action listeners as pressing Enter would.
        tickerInput.postActionEvent();
        assertEquals(ticker, tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()));
    }

    public void testGetReselectsOpenTickerAfterClose() throws Exception {
        File taa = ChartPanelTest.writeQuotes("taa.php", ChartPanelTest.tradingDays(100));
        // Copies of the same data under other names; TAB is upper case, and its tab title must
        // match the text typed.
        Files.copy(taa.toPath(), new File(taa.getParent(), "tad.php").toPath());
        Files.copy(taa.toPath(), new File(taa.getParent(), "TAB.php").toPath());
        UserPreferences userPref = UserPreferences.getInstance();
        // Database, notes and the weekly chart are turned off before the window is built.
        userPref.setEnableDB(false);
        userPref.setNotes(false);
        userPref.setShowWeekly(false);
        userPref.setFilePath(taa.getParent() + File.separator);
        userPref.setExtension("php");

        // invokeAndWait runs the block on the event thread and waits; a failed assert inside it
        // comes back wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                jStock frame = new jStock();
                // The tab pane sits directly in the content pane; every other child is searched
                // one level down for the controls.
                for (Component c : frame.getContentPane().getComponents()) {
                    if (c instanceof JTabbedPane)
                        tabbedPane = (JTabbedPane) c;
                    else
                        for (Component control : ((Container) c).getComponents()) {
                            if (control instanceof JTextField)
                                tickerInput = (JTextField) control;
                            else if (control instanceof AbstractButton
                                    && "Close".equals(((AbstractButton) control).getText()))
                                closeWin = (AbstractButton) control;
                        }
                }
                get("taa");
                get("tad");
                get("TAB");
                // Selects the taa tab, so Close removes that one.
                tabbedPane.setSelectedIndex(0);
                closeWin.doClick();
                // Three tabs less the closed one; the next two Gets must select these tabs without
                // adding more.
                assertEquals(2, tabbedPane.getTabCount());
                get("tad");
                get("TAB");
                frame.dispose();
            }
        });
    }
}
