package com.pellevan.jstock;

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
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testGetInstance() {
        
    }
    
    /**
     * Needs a live database and writes to it: unknown tickers, exchanges and note rows are
     * inserted.
     */
    public void testLoadNotes() {
        jDB = JstockDB.getInstance();
        String str = jDB.loadNotes("taa", "ose");
        System.out.println("Current notes are:" + str);
        str = jDB.loadNotes("tad", "ose");
        // "to" is not among those loaded at start if absent, so this also creates a new exchange.
        str = jDB.loadNotes("cru", "to");
        System.out.println("Current notes are:" + str);
    }
    
    public void testSaveNotes() {
        
    }
    
    public void testCreateTicker() {
        
    }
    
}
