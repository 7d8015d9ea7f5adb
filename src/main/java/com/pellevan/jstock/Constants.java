/*
 * Status letters for trading records, month names and a search start value shared across the
 * program; CandleStickPanel prints the faulty and drop letters above unusable sticks.
 */
package com.pellevan.jstock;

public class Constants {

 public static char unknown = 'U';
 public static char missing = 'M';
 public static char faulty = 'F';
 public static char drop = 'D';
 public static char ok = '0';
 public static char noTrade = 'N';
 public static char noHighLow = 'm';
 public static char ex = 'E';

 public static char split = 'S';
 public static char join = 'J';

 /**
  * Lowercase three-letter month names, January at index 0.
  */
 public static String[] monthsShort = {"jan","feb","mar","apr","may","jun","jul","aug","sep","oct","nov","dec"};

 // Start value when searching for the lowest price
 public static double lowStart = 1e30;
}
