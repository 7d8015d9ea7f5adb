package com.pellevan.jstock;

/**
 * One day's (or one week's) trading record with the base-10 logs the chart draws from.
 */
public class LogTradingData {

 public Date day = new Date();
 public double open;
 public double high;
 public double low;
 public double close;
 public long volume;
 /**
  * A new record is not usable until its status is set to Constants.ok.
  */
 public char status = Constants.unknown;

 // log10 of high and low, of the higher of open and close, and the height of the body
 public double logHigh;
 public double logLow;
 public double logX;
 public double logDiff;

 /**
  * @return true if the day had any volume
  */
 public boolean isTraded() {
  return volume > 0;
 }

 /**
  * @return true if the record passed validation and can be drawn as a candle
  */
 public boolean isUsable() {
  return status == Constants.ok;
 }
}
