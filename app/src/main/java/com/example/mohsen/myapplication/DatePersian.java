/*
 * Fills shared static strings with today's date from CalendarTool's Iranian-calendar getters.
 * Callers must call date() before reading them, and each call overwrites them for every user of
 * the class.
 */
package com.example.mohsen.myapplication;

public class DatePersian {

    public static String ROZ, MAH, SAL, SALMAHSPINNER, FULLDATE;

    public void date(){
        CalendarTool CT = new CalendarTool();

        String mah = Integer.toString(CT.getIranianMonth());
        // Pads a single-digit month, so 7 becomes "07"; FULLDATE is then year/MM/DD and
        // SALMAHSPINNER is the year followed by two month digits.
        if (Integer.toString(CT.getIranianMonth()).length() == 1 ){mah = "0" + mah;}


        String roz = Integer.toString(CT.getIranianDay());
        if (Integer.toString(CT.getIranianDay()).length() == 1 ){roz = "0" + roz;}


        FULLDATE = Integer.toString(CT.getIranianYear()) + "/" + mah + "/" + roz;
        SAL = Integer.toString(CT.getIranianYear());
        MAH = mah;
        ROZ = roz;
        SALMAHSPINNER = SAL + mah;
    }

}
