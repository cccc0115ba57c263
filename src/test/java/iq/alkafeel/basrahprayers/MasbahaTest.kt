/*
 * Tests the masbaha counter screen, reached through the drawer row of a freshly started
 * MainActivity. The guided tasbeeh runs three phases, with a vibration and an animation at each
 * change, and ends in a finished state that rewind restarts. The open counter saves its count
 * under numOfOpenClicks, so the count survives a new activity until the refresh button clears it.
 */
package iq.alkafeel.basrahprayers

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MasbahaTest {

    /**
     * Each call starts a new activity, so view state is lost while saved preferences remain.
     */
    private fun openMasbaha() = startMain().also { it.findViewById<View>(R.id.dr_btn_masbaha).performClick(); idle() }

    private fun MainActivity.click(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id).performClick() }

    private fun MainActivity.shows() =
        findViewById<TextView>(R.id.word_txt).text.toString() to findViewById<TextView>(R.id.counter_txt).text.toString()

    @Test
    fun zahraaTasbeehRunsThroughItsPhasesAndRestarts() {
        val main = openMasbaha()
        // 33 taps fill the first phase without moving on; the 34th switches the word and resets
        // the count to 0.
        main.click(R.id.counter_btn, 33)
        assertEquals("الله أكبر" to "33", main.shows())
        main.click(R.id.counter_btn)
        assertEquals("الحَمدُ لله" to "0", main.shows())
        assertNotNull(main.findViewById<View>(R.id.counter_lay).animation)
        val vibrator = shadowOf(main.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals(200L, vibrator.milliseconds)
        main.click(R.id.counter_btn, 33)
        assertEquals("سُبحانَ الله" to "0", main.shows())
        // 34 taps end the last phase and put the finish texts into both fields.
        main.click(R.id.counter_btn, 34)
        assertEquals("انتهى" to "التسبيح", main.shows())
        assertNotNull(main.findViewById<View>(R.id.counter_btn).animation)
        main.click(R.id.menu_rewind)
        assertEquals("الله أكبر" to "0", main.shows())
    }

    @Test
    fun openCounterIsSavedAcrossRestartsAndReset() {
        var main = openMasbaha()
        main.click(R.id.tasbeeh_m_btn)
        main.click(R.id.counter_btn, 3)
        assertEquals(View.GONE, main.findViewById<View>(R.id.word_txt).visibility)
        assertEquals("3", main.shows().second)

        main = openMasbaha()
        // A new activity opens in guided mode at its first phase, not in the open counter.
        assertEquals("الله أكبر" to "0", main.shows())
        main.click(R.id.tasbeeh_m_btn)
        assertEquals("3", main.shows().second)
        main.click(R.id.refresh_open_tasbeeh_btn)
        assertEquals("0", main.shows().second)
        assertEquals(0, loadInt(main, "numOfOpenClicks", -1))
        // One tap after the reset is saved at once, as the count of 1 read back shows.
        main.click(R.id.counter_btn)
        main.click(R.id.tasbbh_z_btn)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.word_txt).visibility)
        assertEquals("الله أكبر" to "0", main.shows())
        assertEquals(1, loadInt(main, "numOfOpenClicks", -1))
    }
}
