/*
 * Checks the settings screen end to end under Robolectric. Values chosen there are saved, and a
 * second MainActivity started afterwards reads them back on the home screen, in the details of a
 * taqeeb text and in the settings screen itself. Dialog choices are made by clicking views of the
 * latest AlertDialog through dialogClick. The notification test toggles switches and checks the
 * saved preferences and the alarms scheduled afterwards. It then previews each adhan reader
 * through ShadowMediaPlayer and saves one.
 */
package iq.alkafeel.basrahprayers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.util.IslamicCalendar
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import iq.alkafeel.basrahprayers.alarmm.adhanSoundsArr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Clicks a view inside whichever dialog opened last, so it must follow the tap that opens that
     * dialog.
     */
    private fun dialogClick(id: Int) = ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(id).performClick()

    @Test
    fun settingsPersistAndReachDetailsAndHome() {
        val main = joiningThreads { startMain(0) }
        main.tap(R.id.dr_btn_settings)
        assertEquals("V 133.4", main.findViewById<TextView>(R.id.version_txt).text.toString())

        val seek = main.findViewById<SeekBar>(R.id.seekBar)
        assertEquals(1, seek.progress)
        seek.progress = 3
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // listener itself, as lifting a finger off the bar would.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)

        val preview = main.findViewById<TextView>(R.id.preview_txt)
        val font3 = ResourcesCompat.getFont(main, R.font.jfl_at_req)
        assertNotNull(font3)
        main.tap(R.id.font_type_btn)
        dialogClick(R.id.font3)
        assertSame(font3, preview.typeface)
        dialogClick(R.id.finish_btn)
        main.tap(R.id.font_type_btn)
        dialogClick(R.id.font5)
        assertSame(ResourcesCompat.getFont(main, R.font.mtitle1), preview.typeface)
        // Cancelling after picking font5 without finish_btn must put the preview back to the font
        // last confirmed, font3.
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertSame(font3, preview.typeface)

        main.tap(R.id.set_font_color_btn)
        dialogClick(R.id.dred_btn)
        main.tap(R.id.set_bg_color_btn)
        dialogClick(R.id.llgreen_btn)

        main.tap(R.id.hijry_date_btn)
        dialogClick(R.id.add_1day_rb)
        dialogClick(R.id.finish_btn)
        // The expected date is today plus one day on Android's IslamicCalendar, matching the
        // one-day adjustment chosen above; MONTH is zero-based and indexes islamicMonths directly.
        val hijri = IslamicCalendar(Locale.getDefault()).apply { add(Calendar.DAY_OF_YEAR, 1) }
        val hijriText = "${hijri[Calendar.DAY_OF_MONTH]}/${islamicMonths[hijri[Calendar.MONTH]]}/${hijri[Calendar.YEAR]}"
        assertEquals(hijriText, main.findViewById<TextView>(R.id.arabic_date_txt).text.toString())

        // After a restart, home and the details screen show what was saved.
        val again = joiningThreads { startMain(0) }
        assertEquals(hijriText, again.findViewById<TextView>(R.id.arabic_date_txt).text.toString())
        again.tap(R.id.nav_taqeeb_btn)
        again.tap(R.id.taqeeb_sobh_btn)
        val details = again.findViewById<TextView>(R.id.details_txt)
        // Seek bar progress 3 shows as 43sp text on the details screen; textSize reports pixels,
        // so the expected size is converted with the display's metrics.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 43f, again.resources.displayMetrics)
        assertEquals(size, details.textSize, 0.01f)
        assertSame(font3, details.typeface)
        // The dred and llgreen choices come out as #8B0000 text and a #CCFFCC background behind
        // the scrolling text.
        assertEquals(Color.parseColor("#8B0000"), details.currentTextColor)
        assertEquals(Color.parseColor("#CCFFCC"), (again.findViewById<View>(R.id.scrl).background as ColorDrawable).color)
        again.tap(R.id.dr_btn_settings)
        // The settings bar itself reopens at the saved 3, not at the value 1 it had before
        // anything was saved.
        assertEquals(3, again.findViewById<SeekBar>(R.id.seekBar).progress)
    }

    @Test
    fun notificationSettingsSaveResetAlarmsAndPreviewReaders() {
        val main = joiningThreads { startMain(0) }
        main.tap(R.id.dr_btn_settings)
        main.tap(R.id.notifications_btn)

        // Turning the morning adhan off is saved under isMorningAdhanEnabled, which is read with
        // default true, so false proves a write; the alarms scheduled afterwards include none of
        // type 1.
        joiningThreads { main.tap(R.id.switch_morning) }
        assertFalse(loadBooleans(main, "isMorningAdhanEnabled", true))
        val types = scheduledAlarms().map { it.type() }
        assertTrue(types.isNotEmpty() && 1 !in types)

        main.tap(R.id.switch_full)
        // Read with default 0, so 1 can only come from switch_full having stored it.
        assertEquals(1, loadInt(main, "notificationSoundLength", 0))

        // Every adhan sound is registered with the shadow player up front, because Robolectric's
        // MediaPlayer does not know data sources that have no media info; the create listener
        // collects each player, so the last one is the preview just started.
        for (sounds in adhanSoundsArr) for (id in sounds) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${main.packageName}/$id"), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        main.tap(R.id.adhan_sound_btn)
        val readers = listOf(R.id.adhan_sound1_rb, R.id.adhan_sound2_rb, R.id.adhan_sound3_rb,
            R.id.adhan_sound4_rb, R.id.adhan_sound5_rb)
        val full = listOf(R.raw.full_1, R.raw.full_2, R.raw.full_3, R.raw.full_4, R.raw.full_5)
        for (i in readers.indices) {
            // With the full length chosen, the i-th reader plays the i-th full_ sound; for
            // example, adhan_sound3_rb plays full_3, and the player must be started, not just
            // prepared.
            dialogClick(readers[i])
            assertEquals(full[i], players.last().sourceResId)
            assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        }
        dialogClick(R.id.adhan_sound3_rb)
        dialogClick(R.id.finish_sounds_btn)
        // Choosing the third reader and finishing saves index 3, read with default 1 so the value
        // cannot come from the default.
        assertEquals(3, loadInt(main, "notificationSoundReaderIndex", 1))
    }
}
