/*
 * Drives the single notes window against the local database: saving notes, loading each ticker's
 * own notes again on refresh, and switching the ticker on and off the watch list.
 */
package com.pellevan.jstock;

import junit.framework.TestCase;

/**
 * The notes window as jStock opens it, against the local database.
 */
public class NotesTest extends TestCase {

    protected void setUp() throws Exception {
        JstockDBTest.useLocalDatabase();
    }

    public void testSaveAndWatchFromWindow() {
        Notes notes = Notes.getInstance("nhy", "ose");
        assertTrue(notes.isVisible());
        assertEquals("Notes - nhy", notes.getTitle());
        notes.text.setText("watch the oil price");
        // doClick runs the Save listener before it returns, so the status can be checked at once.
        notes.save.doClick();
        assertEquals(" Notes saved", notes.status.getText());

        notes.refresh("sto", "ose");
        // sto has no saved notes, so the area shows empty text.
        assertEquals("", notes.text.getText());
        notes.refresh("nhy", "ose");
        assertEquals("watch the oil price", notes.text.getText());

        notes.watch.doClick();
        assertEquals(" Watch list is updated", notes.status.getText());
        assertTrue(JstockDBTest.onWatchList("nhy"));
        // A second click toggles the ticker off again.
        notes.watch.doClick();
        assertFalse(JstockDBTest.onWatchList("nhy"));
    }
}
