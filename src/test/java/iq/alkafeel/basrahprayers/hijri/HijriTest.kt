/*
 * Tests the home-screen widgets and the Hijri date code. widget() places a widget of a provider
 * through the shadow AppWidgetManager, which runs the provider's update, and returns the day and
 * month texts drawn into its views. The Hijri widget is compared with HijriCalendar for today, and
 * the Gregorian one with the package's GregorianCalendar month names. assertMonthStart checks
 * month boundaries for known dates. The shadow class below makes provider-wide updates reach the
 * placed widget.
 */
package iq.alkafeel.basrahprayers.hijri

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import iq.alkafeel.basrahprayers.islamicMonths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowTypeface
import java.util.Calendar
import iq.alkafeel.basrahprayers.R as AppR

/** Android sends updateAppWidget(provider, views) to every widget of that provider; Robolectric's shadow drops it. */
@Implements(AppWidgetManager::class)
class ProviderAppWidgetManager : ShadowAppWidgetManager() {
    /**
     * Forwards the provider-wide update to the id-based overload with every widget id of that
     * provider, so views sent this way land on the widgets that getViewFor reads.
     */
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderAppWidgetManager::class])
class HijriTest {

    /** Places a widget of [provider], which gets the APPWIDGET_UPDATE broadcast; returns its day and month texts. */
    private fun widget(provider: Class<out AppWidgetProvider>): Pair<String, String> {
        val manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        // createWidget places one widget with the main layout and delivers the provider's update;
        // getViewFor returns the view built from the RemoteViews that widget last received.
        val view = manager.getViewFor(manager.createWidget(provider, AppR.layout.main))
        return view.findViewById<TextView>(AppR.id.widget_day).text.toString() to
            view.findViewById<TextView>(AppR.id.widget_month).text.toString()
    }

    @Test
    fun hijriWidgetShowsTodaysHijriDate() {
        val (day, month) = widget(HijriWidget::class.java)
        val today = Calendar.getInstance()
        // HijriCalendar takes a one-based month, hence Calendar.MONTH + 1; the day of month is
        // passed as is.
        val hijri = HijriCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE))
        assertEquals(hijri.hijriDay.toString() to hijri.hijriMonthName, day to month)
        assertTrue(day, day.toInt() in 1..30)
        assertTrue(month, month in islamicMonths)
    }

    @Test
    fun gregorianWidgetShowsTodaysDayAndMonth() {
        val (day, month) = widget(GregorianWidget::class.java)
        val today = Calendar.getInstance()
        // getMonthName is given the zero-based Calendar.MONTH, unlike HijriCalendar's constructor.
        assertEquals(today.get(Calendar.DATE).toString() to GregorianCalendar().getMonthName(today.get(Calendar.MONTH)), day to month)
    }

    @Test
    fun hijriCalendarFindsKnownMonthStarts() {
        // 1 Ramadan 1445 is 11 or 12 March 2024, 1 Muharram 1446 is 7 or 8 July 2024; the day
        // before (after the new moon, before the crescent) still ends the month before. Before
        // 2000 the time argument is negative: 1 Ramadan 1419 is 20 or 21 December 1998.
        assertMonthStart(2024, 3, 11, "رمضان", "شعبان")
        assertMonthStart(2024, 7, 7, "محرم", "ذو الحجة")
        assertMonthStart(1998, 12, 20, "رمضان", "شعبان")
    }

    private fun assertMonthStart(year: Int, month: Int, earliest: Int, name: String, before: String) {
        fun hijri(day: Int) = HijriCalendar(year, month, day).let { it.hijriDay to it.hijriMonthName }
        // Exactly one of the two candidate days must map to day 1 of the named month; for 11 March
        // 2024, either the 11th or the 12th, not both and not neither.
        val first = listOf(earliest, earliest + 1).filter { hijri(it) == (1 to name) }
        assertEquals("1 $name", 1, first.size)
        // The day before that first day must still fall in the previous month, on its 29th or
        // 30th.
        val (lastDay, lastMonth) = hijri(first[0] - 1)
        assertEquals(before, lastMonth)
        assertTrue("$lastDay $before", lastDay in 29..30)
    }

    @Test
    fun dateActivityShowsDateLayout() {
        val activity = Robolectric.buildActivity(DateActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val text = root.getChildAt(0) as CustomTextView
        assertEquals("التاريخ", text.text.toString())
        // ShadowTypeface records the asset path the typeface was created from, which identifies
        // the font set on the view.
        assertEquals("fonts/hallfetica.ttf", Shadow.extract<ShadowTypeface>(text.typeface).fontDescription.familyName)
    }
}
