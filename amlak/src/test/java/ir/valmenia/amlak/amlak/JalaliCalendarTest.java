/*
 * Checks MiladiToJalali on a mid-year date, on Nowruz 1405, and on the day before it, which is the
 * 30th of Esfand in 1403.
 */
package ir.valmenia.amlak.amlak;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JalaliCalendarTest {

    /**
     * The month passed in is 0-based, like Calendar.MONTH, while the result is 1-based; for
     * example, 2026, 11, 18 gives month 9.
     */
    private static String jalali(int year, int zeroBasedMonth, int day) {
        JalaliCalendar.gDate d = JalaliCalendar.MiladiToJalali(new JalaliCalendar.gDate(year, zeroBasedMonth, day));
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDay();
    }

    @Test
    public void convertsAcrossMonthYearAndLeapBoundaries() {
        assertEquals("1405/9/27", jalali(2026, 11, 18));
        assertEquals("1405/1/1", jalali(2026, 2, 21));
        assertEquals("1403/12/30", jalali(2025, 2, 20));
    }
}
