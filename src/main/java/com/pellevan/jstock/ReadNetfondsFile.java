package com.pellevan.jstock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a quote file: a header line naming the columns, then one line a day, newest first, as
 * yyyymmdd paper exchange open high low close volume value, separated by tabs or spaces.
 */
public class ReadNetfondsFile {

 public LogDataSeries readSeries(String source, int numberToGet) throws TickerNotFoundException {

  LogDataSeries lDS = new LogDataSeries();
  try (BufferedReader in = new BufferedReader(new FileReader(source))) {
   // The first line names the columns
   String line = in.readLine();
   // Keeps the first numberToGet data lines, which are the newest days, in file order. Zero or
   // less reads none.
   for (int i = 0; i < numberToGet && (line = in.readLine()) != null; i++)
    lDS.storeResult(Util.convertString(line));
  } catch (IOException e) {
   // Any read failure, including a missing file, becomes TickerNotFoundException naming the path.
   throw new TickerNotFoundException("Could not read quote file " + source);
  }
  return lDS;
 }
}
