package com.pellevan.jstock;

import java.util.ArrayList;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class JstockDBTest extends TestCase {
    
    JstockDB jDB;
    
    public JstockDBTest(String arg0) {
        super(arg0);
    }
    
    public static void main(String[] args) {
        TestRunner.run(JstockDBTest.class);
    }
    
    protected void setUp() throws Exception {
        super.setUp();
        useLocalDatabase();
    }

    /**
     * Points the preferences at the database on this machine, which .ci/run creates from
     * jstock.sql, before the first database call.
     */
    static void useLocalDatabase() {
        UserPreferences userPref = UserPreferences.getInstance();
        userPref.setDbHost("localhost");
        userPref.setDbName("jstock");
        userPref.setDbUser("jstock");
        userPref.setDbPW("jstock");
    }

    static boolean onWatchList(String ticker) {
        ArrayList watchList = JstockDB.getInstance().loadWatchList();
        for (int i = 0; i < watchList.size(); i++) {
            if (((TickerID) watchList.get(i)).getTickerName().equals(ticker))
                return true;
        }
        return false;
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    /**
     * Needs a live database and writes to it: unknown tickers, exchanges and note rows are
     * inserted.
     */
    public void testLoadNotes() {
        jDB = JstockDB.getInstance();
        String str = jDB.loadNotes("taa", "ose");
        int taa = jDB.tickerId;
        str = jDB.loadNotes("tad", "ose");
        assertTrue(jDB.tickerId != taa);
        // "to" is not among those loaded at start if absent, so this also creates a new exchange.
        str = jDB.loadNotes("cru", "to");
        // loading made the note row that saving updates
        assertEquals(" Notes saved", jDB.saveNotes("crude"));
        assertEquals("crude", jDB.loadNotes("cru", "to"));
    }
    
    public void testSaveNotes() {
        jDB = JstockDB.getInstance();
        jDB.loadNotes("sav", "ose");
        assertEquals(" Notes saved", jDB.saveNotes("O'Neil's note"));
        jDB.loadNotes("taa", "ose");
        assertEquals("O'Neil's note", jDB.loadNotes("sav", "ose"));
    }
    
    public void testCreateTicker() {
        jDB = JstockDB.getInstance();
        assertEquals(1, jDB.createTicker("TAB", "NYSE"));
        int id = jDB.tickerId;
        assertTrue(id > 0);
        // typed in capitals, the ticker is found again under the name it was stored with
        jDB.loadNotes("TAB", "NYSE");
        assertEquals(id, jDB.tickerId);
    }
    
    public void testToggleWatchList() {
        jDB = JstockDB.getInstance();
        assertEquals(" Watch list is updated", jDB.toggleWatchList("wat", "ose"));
        assertTrue(onWatchList("wat"));
        // a closed connection is opened again on the next use
        DBManager.getInstance().closeConnection();
        assertEquals(" Watch list is updated", jDB.toggleWatchList("wat", "ose"));
        assertFalse(onWatchList("wat"));
    }
    
}
