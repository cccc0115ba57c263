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

public class GregorianWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.main);
        // The update goes to every instance of this provider by component name, whatever ids
        // arrive in appWidgetIds.
        ComponentName componentName = new ComponentName(context, GregorianWidget.class);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, and it is passed on as that index.
        remoteViews.setTextViewText(R.id.widget_day, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        remoteViews.setTextViewText(R.id.widget_month, new GregorianCalendar().getMonthName(calendar.get(Calendar.MONTH)));
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }
}
