package com.pellevan.jstock;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Class for handling dates.
 *
 */
public class Date {
    public int year;
    public int month;
    public int day = 0;
    public int week;
    public int dayInWeek = 0;
    /**
     * One Calendar is shared by all instances and every method sets it before reading, so
     * concurrent use across threads can mix up dates.
     */
    private static Calendar kalender = new GregorianCalendar();
    
    /**
     * Constuctor, used by klone to create clone of caller date
     */    
    public Date() {
        
    }
    
    /**
     * Creates an date object from datestring
     * @param s datestring
     */
    public Date(String s) {
        convert(s);
    }
    
    /**
     * Creates a date that is offset weeks in past from caller date
     * @param d Date which offset is referred to
     * @param offset weeks that to offset date with
     */    
    public Date(Date d, int offset) {
        // month is zero-based like Calendar.MONTH, so it is passed through unchanged.
        kalender.set(d.year, d.month, d.day);
        // offset counts weeks back: an offset of 2 from 15 Jan gives 1 Jan.
        kalender.add(Calendar.WEEK_OF_YEAR , -offset);
        year = kalender.get(Calendar.YEAR);
        month = kalender.get(Calendar.MONTH);
        day = kalender.get(Calendar.DATE);
        week = kalender.get( Calendar.WEEK_OF_YEAR);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * Converts (yyyymmdd) string to Date 
     * @param s Datestring to be converted
     */
    public void convert(String s) {
        int length;
        length = s.length();
        if (length == 8) {
            try {
                year = Integer.parseInt(s.substring(0, 4));
                // Months are stored zero-based: "20030630" gives month 5, day 30.
                month = Integer.parseInt(s.substring(4, 6)) - 1;
                day = Integer.parseInt(s.substring(6, 8));
            } catch (NumberFormatException e) {
                System.out.println("Klasse dato, metode convert:String is not a " +
                    "date = " + s);
            }    
        } else {
            System.out.println("Klasse dato, metode convert: String is too long " +
                                "or to short " +  s);
        }
        // check only reports; on bad input the fields keep their previous values and findWeekDay
        // still runs on them.
        check();
        findWeekDay();
    }

    /**
     * Checks that the date interval is within a certain range
     * @return a number indicating the result 0=OK else an error indication
     *
     */
    public int check(){
        int check = 0;
        // Years outside 1700 to 2300 return 1, months outside 0 to 11 return 2, days outside 1 to
        // 31 return 3; only the first failure is reported.
        if (year < 1700 || year > 2300) {
            System.out.println("Klasse dato, metode check: year out of range " +
                                year);
            check = 1;
        }
        else if (month < 0 || month > 11) {
            System.out.println("Klasse dato, metode check: month out of range " +
                                month);
            check = 2;
        }
        else if (day < 1 || day > 31) {
            System.out.println("Klasse dato, metode check: day out of range " +
                                day);
            check = 3;
        }
        return check;
    }
    
    /**
     * Finds the week and the day of week for the date
     */
    public void findWeekDay() {
        // Calendar is lenient by default, so a day such as 31 in a 30-day month rolls into the
        // next month here without changing the stored fields.
        kalender.set(year, month, day);
        week = kalender.get(Calendar.WEEK_OF_YEAR);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
    }

   /**
    * Used to increase the date by one day.
    */
    public void addDay() {
        kalender.set(year, month, day);
        kalender.add(Calendar.DATE , 1);
        year = kalender.get(Calendar.YEAR);
        month = kalender.get(Calendar.MONTH);
        day = kalender.get(Calendar.DATE);
        week = kalender.get( Calendar.WEEK_OF_YEAR);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * sets date to next trading day
     */
    public void setToNextWorkDay() {
        kalender.set(year, month, day);
        kalender.add(Calendar.DATE , 1);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
        // Skips Saturday and Sunday only; holidays are not considered.
        while(dayInWeek==Calendar.SUNDAY || dayInWeek==Calendar.SATURDAY) {
            kalender.add(Calendar.DATE , 1);
            dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
        }
        year = kalender.get(Calendar.YEAR);
        month = kalender.get(Calendar.MONTH);
        day = kalender.get(Calendar.DATE);
        week = kalender.get( Calendar.WEEK_OF_YEAR);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * sets the dates to previous trading day
     */
    public void setToPreviousWorkDay() {
        kalender.set(year, month, day);
        kalender.add(Calendar.DATE , -1);
        dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
        while(dayInWeek==Calendar.SUNDAY || dayInWeek==Calendar.SATURDAY) {
            // Reloading the fields and setting them back leaves the calendar on the same day, so
            // the loop steps back one day per pass.
            year = kalender.get(Calendar.YEAR);
            month = kalender.get(Calendar.MONTH);
            day = kalender.get(Calendar.DATE);
            kalender.set(year, month, day);
            kalender.add(Calendar.DATE , -1);
            dayInWeek = kalender.get(Calendar.DAY_OF_WEEK);
        }
        year = kalender.get(Calendar.YEAR);
        month = kalender.get(Calendar.MONTH);
        day = kalender.get(Calendar.DATE);
        // dayInWeek already holds the weekday found by the loop, so it is not read again.
        week = kalender.get( Calendar.WEEK_OF_YEAR);
    }
    
    /**
     * Used to create a clone of the Date object that is to be used for 
     * comparison
     * 
     * @return a replica with the values of the instance it is called from
     */
    public Date klone() {
        Date cloned = new Date();
        cloned.year = this.year;
        cloned.month = this.month;
        cloned.day = this.day;
        cloned.week = this.week;
        cloned.dayInWeek = this.dayInWeek;
        return cloned;
    }

    /**
     * Used to compare dates
     * 
     * @param d the date to be compared
     * @return a value indicating the comparison result 0=equal
     */
    public int compareDate(Date d) {
        // Result magnitude shows which field differs: 4 for year, 2 for month, 1 for day, signed
        // by which date is later; 8 cannot be reached.
        if (this.year == d.year && this.month == d.month && this.day == d.day) {
            return 0;
        } else if (this.year > d.year) {
            return 4;
        } else if (this.year < d.year) {
            return -4; 
        } else if (this.month > d.month) {
            return 2;
        } else if (this.month < d.month) {
            return -2;
        } else if (this.year == d.year && this.month == d.month && this.day > d.day) {
            return 1;
        } else if (this.year == d.year && this.month == d.month && this.day <d.day) {
            return -1;
        } else {
            return 8;    
        }
    }
    
    /**
     * Used to compare weeks
     * 
     * @param d the date representing the week
     * @return a value indicating the comparison result
     */
    public int compareWeek(Date d) {
        // Week numbers come from Calendar.WEEK_OF_YEAR, so days early in January can carry the
        // last week of the year before and late December days week 1; the week's year is compared.
        int weekYear = this.weekYear();
        int otherWeekYear = d.weekYear();
        if (weekYear == otherWeekYear && this.week == d.week) {
            return 0;
        } else if (weekYear > otherWeekYear) {
            return 4;
        } else if (weekYear < otherWeekYear) {
            return -4; 
        } else if (this.week > d.week) {
            return 2;
        } else if (this.week < d.week) {
            return -2;
        } else {
            return 8;    
        }
    }
    
    /**
     * @return the year that the date's week belongs to
     */
    private int weekYear() {
        kalender.set(year, month, day);
        return kalender.getWeekYear();
    }

    /**
     * Method used to create a string representation of the date object
     * @return the string representation
     */
    public String toString() {
        String str = String.valueOf(day) + " " + 
                    Constants.monthsShort[month] + ". " + year;
        return str;
    } 

    /**
     * Just for testing
     */
    public static void main(String[] args) {
        Date d = new Date();
        d.convert("16991231");
        System.out.println(d.year + " " + d.month + " " + d.day);
        d.addDay();
        System.out.println(" Neste dag:" + d.year + " " + d.month + " " + d.day);
        d.convert("20001131");
        System.out.println(d.year + " " + d.month + " " + d.day);
        d.addDay();
        System.out.println(" Neste dag:" + d.year + " " + d.month + " " + d.day);
        d.convert("20030630");
        System.out.println(d.year + " " + d.month + " " + d.day);
        d.addDay();
        System.out.println(" Neste dag:" + d.year + " " + d.month + " " + d.day);
    }
}
