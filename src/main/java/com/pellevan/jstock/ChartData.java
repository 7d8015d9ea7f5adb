/*
 * Holds the daily log-scaled price series for one ticker and derives a weekly series from it.
 * loadLogDataSeries replaces the daily series with one read from a file and then calls rotate on
 * it; getWeeklyLogDataSeries walks the daily series and folds consecutive records of the same week
 * into one weekly record each.
 */
package com.pellevan.jstock;

public class ChartData {

 private String ticker;
 private String path = "";
 private String extension = "";

 private LogDataSeries logDataSeries;
 private LogDataSeries logWeeklyDataSeries;

 //------------------------------------------------------------------------------
 public ChartData() {

  logDataSeries = new LogDataSeries();
 }
 //------------------------------------------------------------------------------
 public ChartData(String ticker) {
  
  this.ticker = ticker;
  logDataSeries = new LogDataSeries();
 }
 //------------------------------------------------------------------------------
 public void loadLogDataSeries(String source, int numberToGet) throws TickerNotFoundException {

  // Replaces the series made in the constructor, so getLogDataSeries returns that placeholder
  // until this is called.
  logDataSeries = readFile(source,numberToGet);
  logDataSeries.rotate();
 }
 //------------------------------------------------------------------------------
 public LogDataSeries getLogDataSeries() {
  return logDataSeries;
 }
 //------------------------------------------------------------------------------
 public void setPathAndExtension(String path,String extension) {
  this.path = path;
  this.extension = extension;
 }
 //------------------------------------------------------------------------------
 public LogDataSeries getWeeklyLogDataSeries() {

  // Rebuilds into a new weekly series on every call, so repeated calls don't store a week twice.
  logWeeklyDataSeries = new LogDataSeries(true);
  loadWeeklyLogDataSeries();
  return logWeeklyDataSeries;
 }
 //------------------------------------------------------------------------------
 private void loadWeeklyLogDataSeries() {

  double log10 = Math.log(10d);
  // Starts iteration over the current period; tempLTD holds the next record not yet folded into a
  // week.
  logDataSeries.setCurrentPeriode();
  LogTradingData lTDWeek;
  LogTradingData tempLTD = logDataSeries.getNextLTD();
  int currentWeek;
  boolean hasMore = true;

  while (hasMore) {

   lTDWeek = new LogTradingData();
   // The low starts at a huge sentinel so the first traded low replaces it.
   lTDWeek.low = Constants.lowStart;
   currentWeek = tempLTD.day.week;   // Start a new backlog
   lTDWeek.day = tempLTD.day;

   // Records are grouped while their week number matches, so a change of week closes the group and
   // a repeated week number after a gap starts a new record.
   while (currentWeek == tempLTD.day.week) {

    // Days without trading still advance the loop but add nothing to the week.
    if (tempLTD.isTraded()) {
     lTDWeek.status = tempLTD.status;
     // An open of 0.0 means not yet set, so the week opens at its first traded day and closes at
     // its last.
     if (lTDWeek.open == 0.0)
      lTDWeek.open = tempLTD.open;
     lTDWeek.volume += tempLTD.volume;
     lTDWeek.close = tempLTD.close;

     if (tempLTD.low < lTDWeek.low) {
      lTDWeek.low = tempLTD.low;
      lTDWeek.logLow = tempLTD.logLow;
     }
    
     if (tempLTD.high > lTDWeek.high) {
      lTDWeek.high = tempLTD.high;
      lTDWeek.logHigh = tempLTD.logHigh;
     }

     // Body values are recomputed after each day: logX is log10 of the larger of open and close,
     // logDiff its distance to the smaller; open 10 and close 12 give logX = log10 12 and logDiff
     // about 0.079.
     if(lTDWeek.open > lTDWeek.close){
      lTDWeek.logX = Math.log(lTDWeek.open)/log10; // Base ten
      lTDWeek.logDiff = lTDWeek.logX - Math.log(lTDWeek.close)/log10;
     } else {
      lTDWeek.logX = Math.log(lTDWeek.close)/log10; // Base ten
      lTDWeek.logDiff = lTDWeek.logX - Math.log(lTDWeek.open)/log10;
     }
    } // end of if isTraded
    if (logDataSeries.hasNextLTD())
    	tempLTD = logDataSeries.getNextLTD();
    else {
     // At the end of the data both loops stop, and the partly filled last week is still stored
     // below.
     currentWeek = -1;
     hasMore = false;
    }
   } // end of while remains in same week

   logWeeklyDataSeries.storeResultWeekly(lTDWeek);
   System.out.println("Weekly data - Week no: " + currentWeek + " High: " + lTDWeek.high + " Low: " + lTDWeek.low); 
  } // End of loop

 } // end of method loadWeeklyLogDataSeries
 //------------------------------------------------------------------------------
 public void loadRsiSeries() {
 }
 //------------------------------------------------------------------------------
 private LogDataSeries readFile(String source,int numberToGet) throws TickerNotFoundException {

  ReadNetfondsFile rNF = new ReadNetfondsFile();
  LogDataSeries lDS = rNF.readSeries(source,numberToGet);

  return lDS;
 }
 //------------------------------------------------------------------------------
 public String getTicker() {
  return ticker;
 }
 //------------------------------------------------------------------------------
 public void setTicker(String ticker) {
  this.ticker = ticker;
 }
}
