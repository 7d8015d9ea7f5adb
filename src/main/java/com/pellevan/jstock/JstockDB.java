package com.pellevan.jstock;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main access point to DB for the JStock project
 */
public class JstockDB {

    /**
     * Starts as "ose", but initHashMaps overwrites it with the name of the last exchange read.
     */
    String exchangeName = "ose";
    String tickerName;
    Integer exchangeId;
    int tickerId;
    HashMap exchangeList;
    /**
     * Holds one map of ticker name to ticker id per exchange, indexed by the position idMapper
     * gives each exchange id.
     */
    HashMap[] tickerList;
    /**
     * Maps an exchange id to its slot in tickerList, in the order the exchanges were loaded.
     */
    HashMap idMapper;
    static JstockDB instance;

    private JstockDB() {
        initHashMaps();
    }

    /**
     * Used to gain access to class object
     * @return a reference to an JstockDB object
     */
    public static JstockDB getInstance() {
        if (instance == null) {
            instance = new JstockDB();
        }
        return instance;
    }

    /**
     * Method used to access the watchlist
     * @return A ArrayList containing the TickerID objects of the watchlist
     */
    public ArrayList loadWatchList() {
        String sql = 
                "SELECT w.tickerid, t.ticker, e.exchangename FROM tickers t, watchlist w, exchange e " +
                "WHERE (t.index = w.tickerid) AND (t.exchangeid = e.index);";
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        TickerID t;
        ArrayList result = new ArrayList();
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            sqlResult = sqlStmnt.executeQuery(sql);
            while (sqlResult.next()) {
                int i = 1;
                int ticker = sqlResult.getInt(i++);
                String tickerName = sqlResult.getString(i++);
                String exchangeName = sqlResult.getString(i++);
                t = new TickerID(ticker, tickerName, exchangeName);
                result.add(t);
            }
            sqlStmnt.close();
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not load watchlist " +
                    "from db");
            e.printStackTrace();
            // A failure returns null, not an empty list, so callers must check for null.
            return null;
        }
        return result;
    }

    /**
     * Adds the ticker to the watch list, or removes it if it is already there
     *
     * @param ticker name of ticker
     * @param exchange name of exchange
     * @return a status message
     */
    public String toggleWatchList(String ticker, String exchange) {
        // Looking up an unknown ticker or exchange inserts it into the database as a side effect.
        tickerId = getTickerId(ticker, exchange);
        String sql =  new StringBuffer("SELECT tickerid FROM watchlist WHERE ").
                      append("(tickerid = ").append(tickerId).append(");").
                      toString();
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        int t = -1;
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            sqlResult = sqlStmnt.executeQuery(sql);
            while (sqlResult.next()) {
                t = sqlResult.getInt(1);
            }
            sqlStmnt.close();
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not check watchlist " +
                    "from db");
            e.printStackTrace();
        }
        sql = null;
        // t stays -1 when no row is found or when the query fails, so a failed check leads to an
        // insert.
        if (t < 0) {
            sql = new StringBuffer("INSERT INTO watchlist (tickerid) VALUES (").
                append(tickerId).append(")").toString();
        } else {
            sql = new StringBuffer("DELETE FROM watchlist WHERE tickerid = ").
                    append(tickerId).toString();
        }
        int rowCount = DBManager.executeUpdate(sql);
        String str;
        if (rowCount > 0) {
            str = " Watch list is updated";
        } else {
            str = " Problems updating watch list";
        }
        return str;
    }

    /**
     *  Method for fetching notes of a specified ticker
     * 
     * @param ticker tick of ticker in input
     * @param exchange exchange of ticker in input
     * @return notes that has been taped
     */
    public String loadNotes(String ticker, String exchange) {
        String str = null;
        int rowExists = -1;
        // tickerId is saved on the instance so that saveNotes later updates this ticker's notes.
        tickerName = ticker;
        tickerId = getTickerId(ticker, exchange);
        String sql = new StringBuffer("SELECT note, index FROM notes ").
                append("WHERE tickerid = ").append(tickerId).toString();
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            sqlResult = sqlStmnt.executeQuery(sql);
            if (sqlResult.next()) {
                str = sqlResult.getString(1);
                rowExists = sqlResult.getInt(2);
            }
            sqlStmnt.close();
            // A missing note row is created empty so that the UPDATE in saveNotes has a row to
            // change; null is still returned for this call.
            if (rowExists == -1) {
                createNote(tickerId);
            }
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not load notes for " +
                    ticker);
            e.printStackTrace();
            return null;
        }
        return str;
    }

    /**
     * A method for saving current note, replacing old note
     *
     * @param text text to save in db
     * @return a status message
     */
    public String saveNotes(String text) {
        String str;
        // Only updates; if loadNotes has not been called first, tickerId may point to another
        // ticker or to none.
        String sql = new StringBuffer("UPDATE notes SET note = '").
                append(escape(text)).append("'").append(" WHERE tickerid = ").
                append(tickerId).toString();
        int rowCount = DBManager.executeUpdate(sql);
        if (rowCount > 0) {
            str = " Notes saved";
        } else {
            str = " Problems saving notes";
        }
        return str;
    }

    /**
     * Method to force creation of new ticker inside database
     * @param ticker The ticker to be created
     * @param exchange The exchange that the ticker is traded at
     * @return Number of rows affected i.e. 1 or 0 if successfull
     */
    public int createTicker(String ticker, String exchange) {
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        int tickerListIndex = 0;
        int rowCount = 0;
        // Names are stored and keyed exactly as given.
        exchangeId = (Integer) exchangeList.get(exchange);
        if (exchangeId == null) {
            exchangeId = createExchange(exchange);
        }
        tickerListIndex = getTickerListNumber(exchangeId);
        String sqlTicker =
            new StringBuffer("INSERT INTO tickers (exchangeid,  ticker) VALUES (").
                        append(exchangeId.intValue()).
                        append(",  '").
                        append(escape(ticker)).
                        append("')").
                        toString();
        rowCount = DBManager.executeUpdate(sqlTicker);
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            String sqlTickerIndex = new StringBuffer("SELECT index FROM tickers WHERE exchangeid= '").
               append(exchangeId.intValue()).append("' AND ticker = '").
                   append(escape(ticker)).append("'").toString();
            sqlResult = sqlStmnt.executeQuery(sqlTickerIndex);
            int i = 0;
            while (sqlResult.next()) {
                i = 1;
                tickerId = sqlResult.getInt(i++);
                Integer value = new Integer(tickerId);
                tickerList[tickerListIndex].put(ticker, value);
            }
            sqlStmnt.close();
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not create new " +
                               "ticker");
            e.printStackTrace();
            return 0;
        }
        // Returns the insert count even when the id was not found, but 0 if the lookup throws.
        return rowCount;
    }

    /**
     * Method that creates new entries for a specified ticker in the notes table
     *
     * @param tickerId The id of the ticker too add note for
     * @return number of rows affected, 1 if ok else 0
     */
    private int createNote(int tickerId) {
        int rowCount = 0;
        String sqlNotes =
            new StringBuffer("INSERT INTO notes (tickerid) VALUES (").
                        append(tickerId).append(")").toString();
        rowCount = DBManager.executeUpdate(sqlNotes);
        System.out.println(new StringBuffer("createNote Rowcount: ").
                        append(rowCount).toString());
        return rowCount;
    }

    /**
     * Method to force the creation of a new exchange
     * @param exchange Name of exhange
     * @return the index of the new exchange
     */
    private Integer createExchange(String exchange) {
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        DBManager dBMan = DBManager.getInstance();
        // Clearing the field means null is returned if the insert or the lookup fails.
        exchangeId = null;
        String sqlExchange =
            new StringBuffer("INSERT INTO exchange (exchangename) VALUES ('").
                        append(escape(exchange)).append("')").
                        toString();
        String sqlExIndex = new StringBuffer("SELECT index FROM exchange ").
                        append("WHERE exchangename = '").append(escape(exchange)).
                        append("'").toString();
        DBManager.executeUpdate(sqlExchange);
        try {
            sqlStmnt = dBMan.getConnection().createStatement();
            sqlResult = sqlStmnt.executeQuery(sqlExIndex);
            int i = 0;
            while (sqlResult.next()) {
                i = 1;
                exchangeId = new Integer(sqlResult.getInt(i++));
                exchangeList.put(exchange, exchangeId);
                // The new exchange gets the next slot number, matching the order initHashMaps
                // uses.
                Integer number = new Integer(exchangeList.size()-1);
                idMapper.put(exchangeId, number);
            }
            sqlStmnt.close();
            // An exchange added after loading gets the next ticker map, in the slot given above.
            if (tickerList.length < exchangeList.size()) {
                HashMap[] tempMap = new HashMap[exchangeList.size()];
                for (int j = 0; j < tickerList.length; j++) {
                    tempMap[j] = tickerList[j];
                }
                tempMap[exchangeList.size()-1] = new HashMap(32);
                tickerList = tempMap;
            }
        } catch (Exception e) {
            System.out.println("Class DBManager: Could not create new exchange");
            e.printStackTrace();
        }
        return exchangeId;
    }

    /**
     * Method for retrieving the id for a specified ticker.
     * 
     * @param ticker name of ticker
     * @param exchange name of exchange
     * @return id 
     */
    private int getTickerId(String ticker, String exchange) {
        Integer temp = (Integer) exchangeList.get(exchange);
        if (temp == null) {
            temp = createExchange(exchange);
        }
        int i = getTickerListNumber(temp);
        temp = (Integer) tickerList[i].get(ticker);
        // If the ticker could not be created, the second lookup is null too and intValue throws a
        // NullPointerException.
        if (temp == null) {
            createTicker(ticker, exchange);
            temp = (Integer) tickerList[i].get(ticker);
        }
        return temp.intValue();
    }

    /**
     * Method for fetching the mapping between a specified exchange and the list
     * of tickers associated with it.
     * 
     * @param eId  id of exchange
     * @return mapping index
     */
    private int getTickerListNumber(Integer eId) {
        Integer temp = (Integer) idMapper.get(eId);
        // Throws a NullPointerException for an exchange id not in idMapper.
        return temp.intValue();
    }

    /**
     * Method for fetching the mapping between a specified exchange and the list
     * of tickers associated with it.
     * 
     * @param eId id of exchange
     * @return mapping index
     */
    private int getTickerListNumber(int eId) {
        Integer temp = new Integer(eId);
        temp = (Integer) idMapper.get(temp);
        return temp.intValue();
    }

    /**
     * Doubles single quotes so the value can be used inside an SQL string
     * literal
     */
    private static String escape(String value) {
        // Doubling quotes keeps the value inside one SQL string literal: O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Used for initializing the lookup HashMaps.
     */
    private void initHashMaps() {
        String sql = "SELECT  * FROM exchange";
        DBManager dBMan = DBManager.getInstance();
        ResultSet sqlResult = null;
        Statement sqlStmnt = null;
        exchangeList = new HashMap();
        idMapper = new HashMap();
        try {
            Connection con = dBMan.getConnection();
            sqlStmnt = con.createStatement();
            sqlResult = sqlStmnt.executeQuery(sql);
            int i = 1;
            int j = 0;
            // Relies on exchange columns being index then name, in that order.
            while (sqlResult.next()) {
                i = 1;
                exchangeId = new Integer(sqlResult.getInt(i++));
                exchangeName = (sqlResult.getString(i));
                Integer number = new Integer(j++);
                exchangeList.put(exchangeName, exchangeId);
                idMapper.put(exchangeId, number);
                System.out.println(new StringBuffer("Class DBManager: Index = ").
                            append(exchangeId).append(" Exchange = ").
                            append(exchangeName).toString());
            }
            // One ticker map per exchange loaded; exchanges created later are added by
            // createExchange.
            tickerList = new HashMap[exchangeList.size()];
            for (i = 0; i < exchangeList.size(); i++) {
                tickerList[i] = new HashMap(32);
            }
            sql = "SELECT  * FROM tickers";
            sqlStmnt.close();
            sqlStmnt = con.createStatement();
            sqlResult = sqlStmnt.executeQuery(sql);
            // Relies on ticker columns being index, exchange id, then name.
            while (sqlResult.next()) {
                i = 1;
                int index = sqlResult.getInt(i++);
                int exchangeNo = sqlResult.getInt(i++);
                tickerName = sqlResult.getString(i++);
                Integer value = new Integer(index);
                tickerList[getTickerListNumber(exchangeNo)].put(tickerName, value);
                System.out.println(new StringBuffer("Class DBManager: Index = ").
                        append(index).append(" Ticker = ").
                       append(tickerName).append(" E-id = ").
                       append(exchangeNo).toString());
            }
            sqlStmnt.close();
        } catch (Exception e) {
            System.out.println("Class JstockDB: SQL error in initHashMaps()");
            System.out.println(e);
            e.printStackTrace();
        }
    }

}
