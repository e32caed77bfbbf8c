package ir.valmenia.amlak.amlak;

/**
 * Gregorian to Solar Hijri (Jalali) conversion. A Gregorian gDate takes its month as
 * java.util.Calendar counts it, from 0; the Jalali gDate that MiladiToJalali returns counts its
 * month from 1, as it is printed.
 */
public class JalaliCalendar {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public static class gDate {
        private final int year, month, day;

        public gDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    public static gDate MiladiToJalali(gDate miladi) {
        int gm = miladi.getMonth() + 1;
        int gy2 = gm > 2 ? miladi.getYear() + 1 : miladi.getYear();
        int days = 355666 + 365 * miladi.getYear() + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + miladi.getDay() + DAYS_BEFORE_MONTH[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186) {
            return new gDate(jy, 1 + days / 31, 1 + days % 31);
        }
        return new gDate(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30);
    }
}
