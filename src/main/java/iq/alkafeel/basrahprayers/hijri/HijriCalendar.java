package iq.alkafeel.basrahprayers.hijri;

import iq.alkafeel.basrahprayers.GlobalsKt;

public class HijriCalendar {
    /**
     * Mean length of a lunation in days.
     */
    private static final double SYNODIC_MONTH = 29.530588853d;
    /**
     * Search step of one day, in Julian centuries.
     */
    private static final double DAY = 1.0d / 36525.0d;
    /**
     * Root accuracy of about one second, in Julian centuries.
     */
    private static final double ACCURACY = 1.0d / (86400.0d * 36525.0d);

    private int hijriDay;
    private int hijriMonth;

    /**
     * Hijri date of a Gregorian date.
     *
     * @param year  Year
     * @param month Month (1-12)
     * @param day   Day
     */
    public HijriCalendar(int year, int month, int day) {
        double mjd = APC_Time.Mjd(year, month, day, 0, 0, 0.0d);
        // Search from noon of the given day.
        double newMoon = findNewMoonBefore(mjd + 0.5d);
        double monthStart = getMonthStart(newMoon);
        // The month begins the day after the crescent, so an earlier date belongs to the
        // month before.
        if (mjd < monthStart) {
            newMoon = findNewMoonBefore(newMoon - 1.0d);
            monthStart = getMonthStart(newMoon);
        }
        hijriDay = (int) (mjd - monthStart) + 1;
        // Lunations since the new moon of 2024-07-05 22:57 UT, which began Muharram 1446.
        double refMjd = APC_Time.Mjd(2024, 7, 5, 22, 57, 0.0d);
        long k = Math.round((newMoon - refMjd) / SYNODIC_MONTH);
        hijriMonth = (int) (((k % 12) + 12) % 12);
    }

    public int getHijriDay() {
        return hijriDay;
    }

    public String getHijriMonthName() {
        return GlobalsKt.getIslamicMonths().get(hijriMonth);
    }

    /**
     * Julian centuries since J2000 of a Modified Julian Date.
     */
    private static double toCenturies(double mjd) {
        return (mjd - 51544.5d) / 36525.0d;
    }

    private static double toMjd(double t) {
        return (t * 36525.0d) + 51544.5d;
    }

    /**
     * MJD of the last new moon before the given MJD.
     */
    private static double findNewMoonBefore(double mjd) {
        NewMoon newMoon = new NewMoon();
        double upper = toCenturies(mjd);
        double next = newMoon.calculatePhase(upper);
        // A lunation is under 30 days, so 40 steps always reach one.
        for (int i = 0; i < 40; i++) {
            double lower = upper - DAY;
            double curr = newMoon.calculatePhase(lower);
            // Negative to positive near zero; the jump at ±π is the full moon.
            if (curr < 0.0d && next >= 0.0d && Math.abs(curr) < Math.PI / 2.0d && Math.abs(next) < Math.PI / 2.0d) {
                return toMjd(APC_Math.Pegasus(newMoon, lower, upper, ACCURACY, new boolean[1]));
            }
            upper = lower;
            next = curr;
        }
        return mjd;
    }

    /**
     * MJD (0h) of the first day of the month that follows the given new moon.
     */
    private static double getMonthStart(double newMoonMjd) {
        // The crescent comes when the sun-moon separation passes 8 degrees, within 3 days.
        double lower = toCenturies(newMoonMjd);
        double crescent = toMjd(APC_Math.Pegasus(new CrescentMoon(), lower, lower + (3.0d * DAY), ACCURACY, new boolean[1]));
        return Math.floor(crescent) + 1.0d;
    }
}
