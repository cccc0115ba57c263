/*
 * Looks up the Arabic name of a zero-based month in a fixed array; an index outside 0 to 11 throws
 * ArrayIndexOutOfBoundsException.
 */
package iq.alkafeel.basrahprayers.hijri;

public class GregorianCalendar {
    private static final String[] MONTH_NAMES = {"كانون الثاني", "شباط", "آذار", "نيسان", "أيار", "حزيران",
            "تموز", "آب", "أيلول", "تشرين الأول", "تشرين الثاني", "كانون الأول"};

    /**
     * Arabic name of a zero-based month (0 = January).
     */
    public String getMonthName(int month) {
        return MONTH_NAMES[month];
    }
}
