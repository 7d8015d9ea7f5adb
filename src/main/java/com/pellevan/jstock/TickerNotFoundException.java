package com.pellevan.jstock;

/**
 * This exception is thrown if a ticker was not found
 */

public class TickerNotFoundException extends Exception {

    /**
     * Exception constructor.
     */
    public TickerNotFoundException() {
        // Default message, used when the caller gives no detail.
        super("Ticker was not found");
    }

    /**
     * Exception constructor.
     */
    public TickerNotFoundException(String s) {
        super(s);
    }

}
