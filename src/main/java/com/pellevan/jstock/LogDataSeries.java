package com.pellevan.jstock;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A ticker's daily or weekly records, oldest first once rotated, with a current period (the
 * records on screen) and a cursor that walks it.
 */
public class LogDataSeries extends Series {

 private ArrayList results = new ArrayList();
 private boolean weekly;
 private int startOfPeriode = 0;
 /**
  * Starting one below cursor means hasNextLTD is false for a new series until setCurrentPeriode is
  * called.
  */
 private int endOfPeriode = -1;
 private int cursor = 0;

 /**
  * Set by setCurrentPeriode; yMin and yMax are set by findYScaleLimits.
  */
 long maxVol = 0;
 double yMin = 0;
 double yMax = 0;

 //------------------------------------------------------------------------------
 public LogDataSeries() {
  this(false);
 }
 //------------------------------------------------------------------------------
 public LogDataSeries(boolean weekly) {
  this.weekly = weekly;
 }
 //------------------------------------------------------------------------------
 public boolean isWeekly() {
  return weekly;
 }
 //------------------------------------------------------------------------------
 /**
  * Appends a day and computes its base-10 logs; a price of 0 gives -Infinity, but such a day is
  * not usable and is never drawn.
  */
 public void storeResult(LogTradingData lTD) {
  lTD.logHigh = Math.log(lTD.high)/log10;
  lTD.logLow = Math.log(lTD.low)/log10;
  lTD.logX = Math.log(Math.max(lTD.open, lTD.close))/log10;
  // Open 12.50 and close 13.10 give logX = log10(13.10) and logDiff = log10(13.10) - log10(12.50),
  // whichever way the day moved.
  lTD.logDiff = lTD.logX - Math.log(Math.min(lTD.open, lTD.close))/log10;
  results.add(lTD);
 }
 //------------------------------------------------------------------------------
 /**
  * Appends a week whose logs ChartData has already computed.
  */
 public void storeResultWeekly(LogTradingData lTD) {
  // Unlike storeResult, this computes no logs, so they must already be set on lTD.
  results.add(lTD);
 }
 //------------------------------------------------------------------------------
 /**
  * Reverses the order; files list the newest day first.
  */
 public void rotate() {
  Collections.reverse(results);
 }
 //------------------------------------------------------------------------------
 public void setCurrentPeriode() {
  setCurrentPeriode(results.size());
 }
 //------------------------------------------------------------------------------
 /**
  * Makes the last n records the current period, puts the cursor at its start and finds the
  * traded high and low of its usable records and its largest volume.
  */
 public void setCurrentPeriode(int n) {
  // If n exceeds the size, the period starts at 0. If n is 0, start is size and end is size - 1,
  // so the period is empty. An empty series gives start 0 and end -1.
  startOfPeriode = Math.max(0, results.size() - n);
  endOfPeriode = results.size() - 1;
  cursor = startOfPeriode;
  // Reset before the loop so extremes from an earlier period do not carry over. With no usable
  // record, the high stays 0 and the low stays at Constants.lowStart.
  tradedHighInPeriode = 0;
  tradedLowInPeriode = Constants.lowStart;
  maxVol = 0;
  for (int i = startOfPeriode; i <= endOfPeriode; i++) {
   LogTradingData lTD = getResult(i);
   if (lTD.isUsable()) {
    tradedHighInPeriode = Math.max(tradedHighInPeriode, lTD.high);
    tradedLowInPeriode = Math.min(tradedLowInPeriode, lTD.low);
   }
   // Volume counts every record, usable or not. An unusable day can still set maxVol.
   maxVol = Math.max(maxVol, lTD.volume);
  }
 }
 //------------------------------------------------------------------------------
 public void resetCurrentPeriode() {
  cursor = startOfPeriode;
 }
 //------------------------------------------------------------------------------
 public boolean hasNextLTD() {
  return cursor <= endOfPeriode;
 }
 //------------------------------------------------------------------------------
 /**
  * @return the record at the cursor, moving the cursor on, or null past the period's end
  */
 public LogTradingData getNextLTD() {
  if (!hasNextLTD())
   return null;
  // Post-increment returns the record at the cursor, then moves on.
  return getResult(cursor++);
 }
 //------------------------------------------------------------------------------
 public int getStartOfPeriode() {
  return startOfPeriode;
 }
 //------------------------------------------------------------------------------
 public int getEndOfPeriode() {
  return endOfPeriode;
 }
 //------------------------------------------------------------------------------
 public LogTradingData getResult(int index) {
  return (LogTradingData) results.get(index);
 }
 //------------------------------------------------------------------------------
 /**
  * @return the week number at the cursor, moving the cursor past that week, or 0 past the end
  */
 public int getNextWeekNumber() {
  if (!hasNextLTD())
   return 0;
  // Week numbers are only compared for equality. A week is a run of adjacent records sharing a
  // number.
  int week = getResult(cursor).day.week;
  while (hasNextLTD() && getResult(cursor).day.week == week)
   cursor++;
  return week;
 }
 //------------------------------------------------------------------------------
 public int numberOfDaysInFirstWeek() {
  int i = startOfPeriode;
  // The bound is tested first, so an empty period returns 0 without reading
  // getResult(startOfPeriode).
  while (i <= endOfPeriode && getResult(i).day.week == getResult(startOfPeriode).day.week)
   i++;
  return i - startOfPeriode;
 }
 //------------------------------------------------------------------------------
 /**
  * Sets stepSize, and yMin and yMax to the traded low and high rounded down and up to a step.
  */
 public void findYScaleLimits() {
  // Example: low 12.1 and high 13.05 give step 0.1, yMin 12.0 and yMax 13.1.
  stepSize = stepSize(tradedLowInPeriode, tradedHighInPeriode);
  yMin = roundToStepSize(tradedLowInPeriode, stepSize);
  // The chart takes the log of yMin, so it must stay above 0.
  if (yMin <= 0)
   yMin = findSignificant(tradedLowInPeriode, 1);
  yMax = roundToStepSize(tradedHighInPeriode, stepSize);
  // If rounding left yMax below the traded high, one more step keeps the high inside the chart.
  if (yMax < tradedHighInPeriode)
   yMax += stepSize;
 }
}
