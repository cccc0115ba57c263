/*
 * Drives the prayer counter through MainActivity under Robolectric. openCounter registers a
 * proximity sensor and opens the counter board. A prayer button picks the prayer, and
 * pray_start_btn starts counting. sense() then pushes proximity readings to the registered
 * listeners. The tests check the two star texts, the finish screen (PrayerCounterFragment3) and
 * the screens reached from it. They also check that repeated near readings, and readings sent
 * before start, are not counted, and how the special prayer's typed count is accepted.
 */
package iq.alkafeel.basrahprayers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.EditText
import iq.alkafeel.basrahprayers.sections.MasbahaFragment
import iq.alkafeel.basrahprayers.sections.PrayerCounterFragment3
import iq.alkafeel.basrahprayers.sections.TageebatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class PrayerCounterTest {

    /** Opens the prayer counter from the drawer on a device with a proximity sensor, and shows the board. */
    private fun openCounter() = startMain().apply {
        // Registered before the drawer taps, so the counter screen is opened on a device that
        // already has a proximity sensor; sense() fetches this same sensor through
        // getDefaultSensor.
        shadowOf(getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
        tap(R.id.dr_btn_adad)
        // This first tap on pray_start_btn shows the prayer board (prayers_mid_btns); the tests
        // tap it a second time, after choosing a prayer, to start counting.
        tap(R.id.pray_start_btn)
    }

    /** Sends proximity readings (under 3 is near) as the sensor would. */
    private fun MainActivity.sense(vararg values: Float) {
        val sm = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Each value becomes one event with timestamp 0 delivered to every listener of the sensor;
        // the looper is idled only once, after all readings, so work posted by the listener has
        // run before the caller asserts.
        for (v in values) shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sm.getDefaultSensor(Sensor.TYPE_PROXIMITY)).setValues(floatArrayOf(v)).setTimestamp(0).build())
        idle()
    }

    @Test
    fun morningPrayerCountedToFinishScreen() {
        val main = openCounter()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.prayers_mid_btns).visibility)
        main.tap(R.id.prayer_morning_btn)
        assertEquals("صلاة الصبح", main.text(R.id.prayer_name_txt))
        main.tap(R.id.pray_start_btn)
        // Three near readings (0) separated by far ones (5) leave the pair at 2 and 1.
        main.sense(0f, 5f, 0f, 5f, 0f)
        assertEquals("2" to "1", main.text(R.id.star_1_txt) to main.text(R.id.star_1_txt2))
        // One more far-then-near pair, the fourth near reading, ends the morning prayer and shows
        // the finish screen.
        main.sense(5f, 0f)
        assertTrue(main.inContainer(R.id.container) is PrayerCounterFragment3)

        main.tap(R.id.tasbehat_btn)
        assertTrue(main.inContainer(R.id.container) is MasbahaFragment)
        // Back returns from the masbaha to the finish screen, whose taqeebat_btn is tapped next.
        main.onBackPressed(); idle()
        main.tap(R.id.taqeebat_btn)
        assertTrue(main.inContainer(R.id.container) is TageebatFragment)
    }

    @Test
    fun specialPrayerTakesAWholeCountElseZero() {
        // Each case gets a fresh activity from openCounter; "1" is whole and must reach the finish
        // screen after four near readings, while "2.5" is not whole, so, as the test name says, it
        // counts as zero and the screen must not finish.
        for ((input, finishes) in listOf("1" to true, "2.5" to false)) {
            val main = openCounter()
            main.tap(R.id.prayer_special_btn)
            // The latest dialog is the count prompt opened by prayer_special_btn; its button is
            // clicked directly and the looper idled so the entered count reaches the screen.
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<EditText>(R.id.editTextNumber).setText(input)
            dialog.findViewById<View>(R.id.finish_roqa_num_btn).performClick(); idle()
            assertEquals("صلاة خاصة", main.text(R.id.prayer_name_txt))
            main.tap(R.id.pray_start_btn)
            main.sense(0f, 5f, 0f, 5f, 0f, 5f, 0f)
            // The input string is the failure message, so a failing assertion names its case.
            assertEquals(input, finishes, main.inContainer(R.id.container) is PrayerCounterFragment3)
        }
    }

    @Test
    fun equalNearReadingsCountOnceAndOnlyAfterStart() {
        val main = openCounter()
        main.tap(R.id.prayer_noon_btn)
        // A near reading before pray_start_btn is pressed must not move the count.
        main.sense(0f)
        assertEquals("0", main.text(R.id.star_1_txt2))
        main.tap(R.id.pray_start_btn)
        // Two near readings in a row count once; 3 is not under 3, so it acts as the far reading
        // that ends the touch.
        main.sense(0f, 0f, 3f)
        assertEquals("1", main.text(R.id.star_1_txt2))
        // The next near reading, after that far one, is counted, moving the pair to 1 and 2.
        main.sense(0f)
        assertEquals("1" to "2", main.text(R.id.star_1_txt) to main.text(R.id.star_1_txt2))
    }

    @Test
    fun startShowsBoardAgainAfterBackFromCounter() {
        val main = openCounter()
        main.tap(R.id.prayer_morning_btn)
        // Back leaves the counter after a prayer was chosen; tapping start afterwards must show
        // the prayer board again.
        main.onBackPressed(); idle()
        main.tap(R.id.pray_start_btn)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.prayers_mid_btns).visibility)
    }
}
