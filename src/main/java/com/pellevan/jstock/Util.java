package com.pellevan.jstock;

public class Util {




/**
 * A line whose numbers cannot be parsed gives a record marked faulty.
 */
public static LogTradingData convertString(String str) {

    LogTradingData lTD = parseString(str);

    if (lTD.status == Constants.unknown)
        lTD.status = validate(lTD);

    return lTD;
}


private static char validate(LogTradingData lTD) {

    char status = Constants.unknown;

    // A positive volume requires positive prices with low ≤ open, close ≤ high. A high/low ratio
    // above 3 marks the row as a drop rather than faulty.
    if (lTD.volume > 0)
    {

        if ( (lTD.open <= 0) || (lTD.low <= 0) || (lTD.close <= 0) || (lTD.high <= 0) )
        {
            status = Constants.faulty;
            return status;
        }


        if (lTD.high < lTD.low)
        {
            status = Constants.faulty;
            return status;
        }


        if ( (lTD.open > lTD.high) ||  (lTD.open < lTD.low) )
        {
            status = Constants.faulty;
            return status;
        }


        if ( (lTD.close > lTD.high) ||  (lTD.close < lTD.low) )
        {
            status = Constants.faulty;
            return status;
        }


        if (lTD.high/lTD.low > 3)
        {
            status = Constants.drop;
            return status;
        }


        status = Constants.ok;
        return status;
    }

    else
    {
        // Zero volume with all prices at zero means no trade. Any other combination, including
        // negative volume, is faulty.
        if ( (lTD.open == 0) && (lTD.low == 0) && (lTD.close == 0) && (lTD.high == 0) )
        {
            status = Constants.noTrade;
            return status;
        }


        status = Constants.faulty;
        return status;
    }
}


private static LogTradingData parseString(String datastr) {
    LogTradingData lTD = new LogTradingData();
    int position;
    char ch = ' ';
    int element = 0;
    String field = "";
    String fields [] = {"","","","","","",""};

// The separator is a tab or a space. A field is kept only if it starts with a digit, so text
// columns are skipped.
for (position = 0; position < datastr.length(); position++)
    {
        ch =  datastr.charAt(position);
        if ( (ch == '\t') || (ch == ' ') )
        {
            if (field.length() > 0 && Character.isDigit(field.charAt(0)))
            {

                // More than 7 digit-leading fields overflow the array and throw
                // ArrayIndexOutOfBoundsException.
                fields[element] = field;
                element++;
            }


            field = "";
        }

        else
        {
            field = field + String.valueOf(ch);
        }
    }

    // The last field is stored even when it does not start with a digit.
    fields[element] = field;

    // All data is now in array.
    // Populate lTD
    // Convert date
    lTD.day.convert(fields[0]);

    try {

        lTD.open = Double.parseDouble(fields[1]);
        lTD.high = Double.parseDouble(fields[2]);
        lTD.low = Double.parseDouble(fields[3]);
        lTD.close = Double.parseDouble(fields[4]);
        // Volume must be an integer. A decimal such as "100.0" marks the whole line faulty.
        lTD.volume = Long.parseLong(fields[5]);
    }
    catch (NumberFormatException e) {
        System.out.println("Class Util, method parseString: NumberFormatException");
        lTD.status = Constants.faulty;
        return lTD;
    }


    lTD.status = Constants.unknown;

    return lTD;
}


/**
 * Goes through all data in a LDS and checks that the dates follow each other as work days
 * and that traded days have a low above 0.
 * @return true if all data is valid
 */
public static boolean validate (LogDataSeries lDS) {

    boolean valid = true;
    LogTradingData lTD;

    lDS.setCurrentPeriode();
    // An empty series makes this null, and has nothing to check.
    lTD = lDS.getNextLTD();
    if (lTD == null)
      return valid;
    Date currentDate = lTD.day.klone();

    System.out.println("Class Util, validate: Starting at: " + currentDate.toString());

    while (lTD != null) {

      // Each record is expected on the next work day after the previous expected date. A gap keeps
      // failing every later record, because the expected date still only moves forward one day per
      // record.
      if (lTD.day.compareDate(currentDate) != 0) {
          valid = false;
          System.out.println("Class Util, validate: Expected date was: " + currentDate.toString() + " while found date was: " + lTD.day.toString());
      }

      else if (lTD.isTraded() && (lTD.low == 0)) {
        System.out.println("Class Util, validate: Traded low was 0 at date: " + lTD.day.toString());
        valid = false;
      }

      currentDate.setToNextWorkDay();
      lTD = lDS.getNextLTD();
    }

    System.out.println("Class Util, validate: Next expected day is: " + currentDate.toString());
    return valid;
  }

  /**
   * Splits the line at tabs and spaces.
   * @param line Input string
   * @param index index id
   * @return The substring corresponding to the index, or null if the line has no separator after it
   */
   public static String findSubString(String line, int index) {
    // Only separators end a word, so the final word without a trailing separator is never
    // returned. Consecutive separators count as empty words.
    char ch = ' ';
    int position;
    int element = 0;
    String word = "";


    for (position = 0; position < line.length(); position++)
    {
      ch = line.charAt(position);

	if ((ch == '\t') || (ch == ' '))
	{
        	if (element == index)
        		return word;

            	word = "";
            	element++;
           }

           else
              word = word + String.valueOf(ch);
         }
     return null;
   }
}
