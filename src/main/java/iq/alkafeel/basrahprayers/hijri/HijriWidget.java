/*
 * Shows today's Hijri date in a home-screen widget. On each update it reads today's Gregorian date
 * from the default Calendar and converts it with HijriCalendar. It then writes the Hijri day
 * number and month name into the layout's two text views and pushes the result to the widget.
 */
package iq.alkafeel.basrahprayers.hijri;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HijriWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Which day format
		DateFormat df = SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
		// Views of the widget layout
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.main);
		// The widget to update
		ComponentName thisWidget = new ComponentName(context, HijriWidget.class);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so the month becomes 1–12 here; March reads as 2 and is
		// passed as 3.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		HijriCalendar hCal = new HijriCalendar(year, month, day);
		String hijriDay = Integer.toString(hCal.getHijriDay());
		String monthName = hCal.getHijriMonthName();
		updateViews.setTextViewText(R.id.widget_day, hijriDay);
		updateViews.setTextViewText(R.id.widget_month, monthName);
		// Updating by ComponentName applies these views to every instance of this provider, so
		// appWidgetIds is not consulted.
		appWidgetManager.updateAppWidget(thisWidget, updateViews);
 
	}
}
