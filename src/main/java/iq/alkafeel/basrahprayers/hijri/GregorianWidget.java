package iq.alkafeel.basrahprayers.hijri;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GregorianWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SimpleDateFormat.getTimeInstance(2, Locale.getDefault());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.main);
        // The update goes to every instance of this provider by component name, whatever ids
        // arrive in appWidgetIds.
        ComponentName componentName = new ComponentName(context, GregorianWidget.class);
        Calendar calendar = Calendar.getInstance();
        // Field 5 is the day of the month. Field 2 is the zero-based month, and it is passed on as
        // that index.
        remoteViews.setTextViewText(R.id.widget_day, Integer.toString(calendar.get(5)));
        remoteViews.setTextViewText(R.id.widget_month, new GregorianCalendar().getMonthName(calendar.get(2)));
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }
}
