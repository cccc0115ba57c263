/*
 * Robolectric tests of the main screen: the first-run city chooser, the dated home view, day
 * browsing, the drawer, the bottom tabs and the back button. The home view is checked for its
 * Hijri date, occasion and prayer times. Expected values come from the same prayer tables and
 * occasions data, with Hijri dates from Android's IslamicCalendar for the current date, so the
 * tests hold on any run day. startMain is called with -1 where the chooser must show, 0 for Basrah
 * and 1 for Najaf.
 */
package iq.alkafeel.basrahprayers

import android.app.AlarmManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.icu.util.IslamicCalendar
import android.view.View
import androidx.core.content.ContextCompat
import iq.alkafeel.basrahprayers.data.Occasions
import iq.alkafeel.basrahprayers.data.PrayersBasrah
import iq.alkafeel.basrahprayers.data.PrayersNajaf
import iq.alkafeel.basrahprayers.sections.AboutFragment
import iq.alkafeel.basrahprayers.sections.AdiaFragment
import iq.alkafeel.basrahprayers.sections.FavouriteFragment
import iq.alkafeel.basrahprayers.sections.MasbahaFragment
import iq.alkafeel.basrahprayers.sections.MonasabatFragment1
import iq.alkafeel.basrahprayers.sections.PrayerCounterFragment1
import iq.alkafeel.basrahprayers.sections.SearchFragment
import iq.alkafeel.basrahprayers.sections.SettingsFragment
import iq.alkafeel.basrahprayers.sections.TageebatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Text shown when a day has no occasion; real occasions carry the same asterisk prefix.
     */
    private val none = "* لا توجد مناسبات لهذا اليوم"

    /**
     * The top fragment, or null when no fragment is shown over home.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.lastOrNull()
    /**
     * A view counts as selected when its background is a plain colour equal to selected_nav_btn.
     * Any other drawable type makes the cast throw ClassCastException.
     */
    private fun MainActivity.selected(id: Int) =
        (findViewById<View>(id).background as ColorDrawable).color == ContextCompat.getColor(this, R.color.selected_nav_btn)

    /**
     * Uses the default locale and moves shift days from now. Its MONTH is zero-based, so 0 is
     * Muharram, as the occasion lookups assume.
     */
    private fun hijri(shift: Int) = IslamicCalendar(Locale.getDefault()).apply { add(Calendar.DAY_OF_YEAR, shift) }
    private fun day(shift: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, shift) }

    /** Days from today to the next Hijri [month] (0-based) / [day]. */
    private fun daysTo(month: Int, day: Int) =
        generateSequence(hijri(0)) { it.apply { add(Calendar.DAY_OF_YEAR, 1) } }.indexOfFirst { it[Calendar.MONTH] == month && it[Calendar.DAY_OF_MONTH] == day }

    @Test
    fun firstRunChooserSavesNajafAndSetsLabelTimesAndAlarms() {
        val a = startMain(-1)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.choose_gov_lay).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.gov_bg_flay).visibility)

        a.tap(R.id.najaf_choose_btn)
        assertEquals(1, loadInt(a, "currentGov", -1))
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.choose_gov_lay).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.gov_bg_flay).visibility)
        assertEquals("لمدينة النجف و ضواحيها", a.text(R.id.city_name_txt))
        val today = day(0)
        // Table rows are indexed by zero-based month and then by day of month, and fajr carries
        // the morning suffix.
        assertEquals(PrayersNajaf.najafPrayers[today[Calendar.MONTH]][today[Calendar.DAY_OF_MONTH]].fajr + " ص", a.text(R.id.subhtime_txt))

        // The alarms are set on a background thread; Najaf's next prayer is among them.
        val next = (0..1).flatMap { shift ->
            val row = PrayersNajaf.najafPrayers[day(shift)[Calendar.MONTH]][day(shift)[Calendar.DAY_OF_MONTH]]
            // Builds candidates for today and tomorrow in whole minutes. Maghrib (k = 2) gains 12
            // hours through 12 * (k / 2), and the other two gain none. The first candidate after
            // now is the expected alarm.
            listOf(row.fajr, row.dohr, row.maghrib).mapIndexed { k, t ->
                day(shift).apply { set(Calendar.HOUR_OF_DAY, t.substringBefore(":").toInt() + 12 * (k / 2)); set(Calendar.MINUTE, t.substringAfter(":").toInt()) }.timeInMillis / 60000
            }
        }.first { it > System.currentTimeMillis() / 60000 }
        // Gives the background thread time to set the alarms. The match is by minute because
        // seconds may differ.
        Thread.sleep(1500)
        assertTrue(shadowOf(a.getSystemService(AlarmManager::class.java)).scheduledAlarms.any { it.triggerAtTime / 60000 == next })
    }

    @Test
    fun laterStartHidesChooserAndMenuDotsTogglesIt() {
        val a = startMain(0)
        assertEquals("لمدينة البصرة و ضواحيها", a.text(R.id.city_name_txt))
        assertEquals(View.GONE, a.findViewById<View>(R.id.gov_bg_flay).visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.choose_gov_lay).visibility)
        a.tap(R.id.menu_dots)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.choose_gov_lay).visibility)
        a.tap(R.id.menu_dots)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.choose_gov_lay).visibility)
    }

    @Test
    fun homeShowsTodaysDatesWithHijriOffsetOccasionAndTimes() {
        // A Hijri offset of one day makes the shown Hijri date tomorrow's, hence hijri(1) below;
        // the Gregorian date stays today's.
        saveInt(org.robolectric.RuntimeEnvironment.getApplication(), 1, "gHijDayOffset")
        val a = startMain(0)
        val g = day(0)
        assertEquals("${g[Calendar.YEAR]}/${g[Calendar.MONTH] + 1}/${g[Calendar.DAY_OF_MONTH]}", a.text(R.id.eng_date_txt))
        val h = hijri(1)
        val hm = h[Calendar.MONTH]
        val hd = h[Calendar.DAY_OF_MONTH]
        assertEquals("$hd/${islamicMonths[hm]}/${h[Calendar.YEAR]}", a.text(R.id.arabic_date_txt))
        // On the last day of a Hijri month, when the following day is day 1, the month's -1 entry
        // takes precedence over the numbered one. The first string of an entry is its title.
        val monthEnd = if (hijri(2)[Calendar.DAY_OF_MONTH] == 1) Occasions.occasionsArr[hm]["-1"] else null
        val occasion = (monthEnd ?: Occasions.occasionsArr[hm]["$hd"])?.let { "* ${it[0]}" } ?: none
        assertEquals(occasion, a.text(R.id.today_event_txt))
        val row = PrayersBasrah.basrahPrayers[g[Calendar.MONTH]][g[Calendar.DAY_OF_MONTH]]
        assertEquals("${row.fajr} ص", a.text(R.id.subhtime_txt))
        assertEquals("${row.shoroq} ص", a.text(R.id.shoroqtime_txt))
        // Only the time and a following space are checked, because dohr's suffix depends on the
        // hour and is tested separately.
        assertTrue(a.text(R.id.dohrtime_txt).startsWith(row.dohr + " "))
        assertEquals("${row.maghrib} م", a.text(R.id.maghribtime_txt))
        assertEquals("${row.midnight} م", a.text(R.id.midnighttime_txt))
    }

    @Test
    fun nextAndPreviousMoveTheShownDay() {
        // Najaf is used here. One tap moves forward to tomorrow, then two taps go back to
        // yesterday.
        val a = startMain(1)
        for ((btn, shift) in listOf(R.id.next_date_btn to 1, R.id.prev_date_btn to -1)) {
            a.tap(btn, if (shift > 0) 1 else 2)
            val g = day(shift)
            val h = hijri(shift)
            assertEquals("${g[Calendar.YEAR]}/${g[Calendar.MONTH] + 1}/${g[Calendar.DAY_OF_MONTH]}", a.text(R.id.eng_date_txt))
            assertEquals("${h[Calendar.DAY_OF_MONTH]}/${islamicMonths[h[Calendar.MONTH]]}/${h[Calendar.YEAR]}", a.text(R.id.arabic_date_txt))
            assertEquals(PrayersNajaf.najafPrayers[g[Calendar.MONTH]][g[Calendar.DAY_OF_MONTH]].maghrib + " م", a.text(R.id.maghribtime_txt))
        }
    }

    @Test
    fun browsedDaysShowTheirOccasionOrNone() {
        val a = startMain(0)
        // Reaches day 10 of Muharram, which has an occasion. Six days back lands on day 4, which
        // the test expects to have none.
        a.tap(R.id.next_date_btn, daysTo(0, 10))
        assertEquals("* " + Occasions.occasionsArr[0]["10"]!![0], a.text(R.id.today_event_txt))
        a.tap(R.id.prev_date_btn, 6)
        assertEquals(none, a.text(R.id.today_event_txt))
    }

    @Test
    fun monthEndEventShowsOnTheLastDayOnlyWithThatDaysTimes() {
        val a = startMain(0)
        // Jumada al-Awwal has 30 days in the civil Islamic calendar: day 29 is not its end.
        val toDay29 = daysTo(4, 29)
        // Day 29 still shows no event. row holds the Basrah times of the following Gregorian day,
        // which is day 30.
        a.tap(R.id.next_date_btn, toDay29)
        assertEquals(none, a.text(R.id.today_event_txt))
        val g = day(toDay29 + 1)
        val row = PrayersBasrah.basrahPrayers[g[Calendar.MONTH]][g[Calendar.DAY_OF_MONTH]].run { listOf(fajr, shoroq, dohr, maghrib, midnight) }
        val times = listOf(R.id.subhtime_txt, R.id.shoroqtime_txt, R.id.dohrtime_txt, R.id.maghribtime_txt, R.id.midnighttime_txt)
        // Day 30 reached from day 29 and from the next month's day 1.
        for ((btn, back) in listOf(R.id.next_date_btn to null, R.id.next_date_btn to R.id.prev_date_btn)) {
            // Only the time part before the suffix is compared, so the month-end day must show the
            // same table row whichever way it was reached.
            a.tap(btn)
            back?.let { a.tap(it) }
            assertEquals("* " + Occasions.occasionsArr[4]["-1"]!![0], a.text(R.id.today_event_txt))
            assertEquals(row, times.map { a.text(it).substringBefore(" ") })
        }
    }

    @Test
    fun dohrTakesMorningSuffixBeforeNoonAndEveningFromNoon() {
        val a = startMain(0)
        // Counts the days to the next 19 January, when the expected dohr is 11:59 with the morning
        // suffix. The next day it is 12:00 with the evening suffix.
        a.tap(R.id.next_date_btn, (0..366).first { day(it)[Calendar.MONTH] == Calendar.JANUARY && day(it)[Calendar.DAY_OF_MONTH] == 19 })
        assertEquals("11:59 ص ", a.text(R.id.dohrtime_txt))
        a.tap(R.id.next_date_btn)
        assertEquals("12:00 م ", a.text(R.id.dohrtime_txt))
    }

    @Test
    fun drawerOpensClosesAndEachRowDoesItsJob() {
        val a = startMain(0)
        val drawer = a.findViewById<View>(R.id.drawer)
        a.tap(R.id.drawer_btn)
        assertEquals(View.VISIBLE, drawer.visibility)
        assertEquals(0f, drawer.translationX)
        a.tap(R.id.drawer_bg)
        assertEquals(View.INVISIBLE, drawer.visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.drawer_bg).visibility)

        // Pairs each drawer row with the fragment it should leave on top. Null means no fragment
        // is shown, and the assertion message names the failing row.
        val rows = listOf(
            R.id.dr_btn_taqeeb to TageebatFragment::class.java, R.id.dr_btn_main to null,
            R.id.dr_btn_adya to AdiaFragment::class.java, R.id.dr_btn_awqat to null,
            R.id.dr_btn_masbaha to MasbahaFragment::class.java, R.id.dr_btn_adad to PrayerCounterFragment1::class.java,
            R.id.dr_btn_monasabat to MonasabatFragment1::class.java, R.id.dr_btn_mofadala to FavouriteFragment::class.java,
            R.id.dr_btn_bahth to SearchFragment::class.java, R.id.dr_btn_about to AboutFragment::class.java,
            R.id.dr_btn_settings to SettingsFragment::class.java,
        )
        for ((row, screen) in rows) {
            a.tap(R.id.drawer_btn)
            a.tap(row)
            assertEquals(a.resources.getResourceEntryName(row), screen, a.shown()?.javaClass)
            assertEquals(View.INVISIBLE, drawer.visibility)
        }
        assertTrue(a.selected(R.id.nav_fav_btn))

        // Drains earlier started activities so the next one read is the share chooser.
        while (shadowOf(a).nextStartedActivity != null) Unit
        a.tap(R.id.dr_btn_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(a.getString(R.string.app_name)))
        // The privacy row must start an ACTION_VIEW intent for a fixed policy page.
        a.tap(R.id.dr_btn_privacy)
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://policy.example/privacy_policy_al_basra_times.html", view.dataString)
    }

    @Test
    fun bottomTabsShowTheirScreensAndSelectedColour() {
        val a = startMain(0)
        // Tabs and expected screens are paired by position, and home shows no fragment. After each
        // tap, exactly the tapped tab may carry the selected colour.
        val tabs = listOf(R.id.nav_fav_btn, R.id.nav_doa_btn, R.id.nav_taqeeb_btn, R.id.nav_home_btn)
        val screens = listOf(FavouriteFragment::class.java, AdiaFragment::class.java, TageebatFragment::class.java, null)
        for ((tab, screen) in tabs.zip(screens)) {
            a.tap(tab)
            assertEquals(screen, a.shown()?.javaClass)
            assertEquals(tabs.map { it == tab }, tabs.map { a.selected(it) })
        }
    }

    /**
     * The suppression covers the direct onBackPressed calls below, which drive the activity's back
     * handling.
     */
    @Suppress("DEPRECATION")
    @Test
    fun backClosesDrawerThenPopsThenGoesHomeThenAsksToQuit() {
        val a = startMain(0)
        a.tap(R.id.drawer_btn)
        // Order under test: an open drawer closes first, then fragments pop one at a time. Back
        // from a tab screen returns home, and at home a quit dialog asks for confirmation.
        a.onBackPressed(); idle()
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.drawer).visibility)

        a.tap(R.id.drawer_btn)
        a.tap(R.id.dr_btn_masbaha)
        a.tap(R.id.drawer_btn)
        a.tap(R.id.dr_btn_about)
        a.onBackPressed(); idle()
        assertEquals(MasbahaFragment::class.java, a.shown()?.javaClass)

        // One back from a tab screen clears every fragment, including Masbaha beneath it, and
        // selects home again.
        a.tap(R.id.nav_doa_btn)
        a.onBackPressed(); idle()
        assertNull(a.shown())
        assertTrue(a.selected(R.id.nav_home_btn))
        assertFalse(a.selected(R.id.nav_doa_btn))

        a.onBackPressed(); idle()
        // No dismisses the dialog and keeps the activity running. A second back opens a new
        // dialog, whose yes button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.quit_no_btn).performClick()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(a.isFinishing)
        a.onBackPressed(); idle()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.quit_yes_btn).performClick()
        assertTrue(a.isFinishing)
    }
}
