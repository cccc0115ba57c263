/*
 * Converts between calendar dates and Modified Julian Dates: Mjd gives a day count with the time
 * of day as its fraction, and CalDat rebuilds a Calendar from such a count. Both switch from
 * Julian to Gregorian leap rules at a fixed cutoff.
 */
package iq.alkafeel.basrahprayers.hijri;

import java.util.Calendar;

public class APC_Time {
    /**
     * Modified Julian Date (MJD)
     *
     * @param year    Year
     * @param month   Month
     * @param day     Day
     * @param hour    Hour
     * @param minute  Minute
     * @param seconds Seconds
     * @return The modified julian day
     */
    public static double Mjd(int year, int month, int day, int hour, int minute, double seconds) {
        int b;
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // ends the counted year; Mjd(2000,1,1,0,0,0) uses year 1999, month 13, b = 4 - 19 + 499 =
        // 484, giving 51544.
        if (month <= 2) {
            month += 12;
            year--;
        }
        // The date is packed as a yyyymmdd number so one comparison picks the Julian or the
        // Gregorian leap correction for b.
        if ((((long) year) * 10000) + (((long) month) * 100) + day <= 15821004) {
            b = ((year + 4716) / 4) - 1181;
        } else {
            b = ((year / 400) - (year / 100)) + (year / 4);
        }
        long mjdMidnight = (((long) year) * 365) - 679004 + b + ((int) ((month + 1) * 30.6001d)) + day;
        return mjdMidnight + (APC_Math.Ddd(hour, minute, seconds) / 24.0d);
    }

    /**
     * CalDat (Calendar Date)
     *
     * @param mjd Modified Julian Date
     * @return The calendar date
     */
    public static Calendar CalDat(double mjd) {
        Calendar calendar = Calendar.getInstance();
        long julianDay = (long) (2400001.0d + mjd);
        long offset;
        if (julianDay < 2299161) {
            offset = 1524;
        } else {
            long centuries = (long) ((julianDay - 1867216.25d) / 36524.25d);
            julianDay = julianDay + centuries - (centuries / 4);
            offset = 1525;
        }
        long c = julianDay + offset;
        long years = (long) ((c - 122.1d) / 365.25d);
        long dayPart = c - ((365 * years) + (years / 4));
        long monthPart = (long) (dayPart / 30.6001d);
        // A monthPart of 14 or 15 maps to January or February; for those months year subtracts one
        // less, since (month + 7) / 10 is 0 only for months 1 and 2.
        int month = (int) ((monthPart - 1) - ((monthPart / 14) * 12));
        int year = (int) ((years - 4715) - ((month + 7) / 10));
        double hours = (mjd - Math.floor(mjd)) * 24.0d;
        int hour = (int) hours;
        int minute = (int) Math.round((hours - hour) * 60.0d);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, (int) (dayPart - ((int) (monthPart * 30.6001d))));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }


}
