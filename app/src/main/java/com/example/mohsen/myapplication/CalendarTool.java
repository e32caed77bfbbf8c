/*
 * Today's date in the Solar Hijri (Iranian) calendar, converted from the Gregorian date when the
 * object is made. Months run 1 to 12; the first six have 31 days, the next five 30 and Esfand
 * 29, or 30 in a leap year.
 */
package com.example.mohsen.myapplication;

import java.util.Calendar;

public class CalendarTool {
    private int irYear, irMonth, irDay;

    public CalendarTool() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based
        gregorianToIranian(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private void gregorianToIranian(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Leap days counted up to the given date, with the year's own one only from March on.
        int leapYear = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + daysBeforeMonth[gm - 1] + gd;
        // Iranian years follow 33-year cycles of 12053 days, holding 4-year runs of 1461 days.
        int year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        irYear = year;
        if (days < 186) {
            irMonth = 1 + days / 31;
            irDay = 1 + days % 31;
        } else {
            irMonth = 7 + (days - 186) / 30;
            irDay = 1 + (days - 186) % 30;
        }
    }

    public int getIranianYear() { return irYear; }

    public int getIranianMonth() { return irMonth; }

    public int getIranianDay() { return irDay; }
}
