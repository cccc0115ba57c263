/*
 * Shows the date layout; the static isHijri and sel_ fields belong to the class, so every instance
 * shares one selected date.
 */
package iq.alkafeel.basrahprayers.hijri;

import android.app.Activity;
import android.os.Bundle;

public class DateActivity extends Activity {
    public static boolean isHijri;
    public static int sel_day;
    public static int sel_month;
    public static int sel_year;
    int minimum_year = 623;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.date_layout);
    }
}
