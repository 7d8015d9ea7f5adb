/*
 * Plain holder that ties a numeric ticker ID to a ticker name and an exchange name, with getters
 * and setters for each and no checks on the values.
 */
package com.pellevan.jstock;

/**
 * Implements the mapping from ticker names to ID
 */
public class TickerID {


    /**
     * These fields are package-private, so code in this package can read or change them without
     * going through the setters.
     */
    String tickerName;
    int tickerId;
    String exchangeName;

    /* Constructors */

    public TickerID() {
    }

    public TickerID(int tickerId, String tickerName, String exchangeName) {
        this.tickerId = tickerId;
        this.tickerName = tickerName;
        this.exchangeName = exchangeName;
    }

    /* Getters */

    public String getExchangeName() {
        return exchangeName;
    }

    public int getTickerId() {
        return tickerId;
    }

    public String getTickerName() {
        return tickerName;
    }

    /* Setters */

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public void setTickerId(int tickerId) {
        this.tickerId = tickerId;
    }

    public void setTickerName(String tickerName) {
        this.tickerName = tickerName;
    }

}
