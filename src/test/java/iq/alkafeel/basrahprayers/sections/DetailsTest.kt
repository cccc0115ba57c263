/*
 * Tests the details screen reached by opening a row of the supplications list. It checks that the
 * saved font, size and colours are applied. It checks that the star button adds and removes a
 * favourite, both in the shared lists and in preferences. It also checks that share sends the text
 * through a chooser, and that the audio bar plays, pauses, mutes and seeks. Each test starts from
 * empty favourites and a MainActivity from startMain, and open() picks the row by its adapter
 * position.
 */
package iq.alkafeel.basrahprayers.sections

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.favLinks
import iq.alkafeel.basrahprayers.favTitles
import iq.alkafeel.basrahprayers.idle
import iq.alkafeel.basrahprayers.loadArrayList
import iq.alkafeel.basrahprayers.saveInt
import iq.alkafeel.basrahprayers.saveStrings
import iq.alkafeel.basrahprayers.startMain
import iq.alkafeel.basrahprayers.tap
import iq.alkafeel.basrahprayers.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    @Before
    fun noFavourites() {
        favTitles = arrayListOf()
        favLinks = arrayListOf()
    }

    /** Opens the supplications tab and the row at [pos]. */
    private fun open(pos: Int) = startMain().apply {
        tap(R.id.nav_doa_btn)
        row(R.id.adia_rv, pos).performClick()
        idle()
    }

    private fun resOf(v: View, image: Boolean = false) =
        shadowOf(if (image) (v as ImageButton).drawable else v.background).createdFromResId

    @Test
    fun detailsShowTitleAndTextInTheSavedFontSizeAndColours() {
        val app = RuntimeEnvironment.getApplication()
        saveInt(app, 3, "gFontType")
        saveInt(app, 36, "gFontSize")
        // Colours are stored as decimal ARGB strings: -65536 is 0xFFFF0000, opaque red, and -256
        // is 0xFFFFFF00, opaque yellow.
        saveStrings(app, "-65536", "gFontColor")
        saveStrings(app, "-256", "gBgColor")
        val a = open(20)
        val text = a.findViewById<TextView>(R.id.details_txt)
        assertEquals("دعاء البهاء", a.text(R.id.header_txt))
        assertEquals(a.asset("adia/amma/baha.txt"), text.text.toString())
        assertSame(ResourcesCompat.getFont(a, R.font.myriad_arabic_bold), text.typeface)
        // The saved size 36 is in sp, but textSize reports pixels, so the expected value goes
        // through the display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, a.resources.displayMetrics), text.textSize)
        assertEquals(-65536, text.currentTextColor)
        assertEquals(-256, (a.findViewById<View>(R.id.scrl).background as ColorDrawable).color)
    }

    @Test
    fun starSavesTheFavouriteAndAReopenedStarRemovesItInsteadOfAddingItAgain() {
        var a = open(19)
        // A star tap writes the title and the asset path of the text as parallel lists, each one
        // entry long, and turns the star on.
        a.tap(R.id.menu_fav)
        assertEquals(listOf("دعاء الإفتتاح"), loadArrayList(a, "favTitles"))
        assertEquals(listOf("adia/amma/eftitah.txt"), loadArrayList(a, "favLinks"))
        assertEquals(android.R.drawable.star_big_on, resOf(a.findViewById(R.id.menu_fav)))

        a = open(19)
        // A newly opened details screen for a text already starred starts with the tag "on", so
        // the next tap removes the entry instead of adding a second copy.
        assertEquals("on", a.findViewById<View>(R.id.menu_fav).tag)
        a.tap(R.id.menu_fav)
        assertEquals(emptyList<String>(), loadArrayList(a, "favTitles"))
        assertEquals(emptyList<String>(), loadArrayList(a, "favLinks"))
        assertEquals(android.R.drawable.star_big_off, resOf(a.findViewById(R.id.menu_fav)))
    }

    @Test
    fun shareSendsTheTextThroughAChooser() {
        val a = open(22)
        // nextStartedActivity pops the queue of started intents, so draining it first makes the
        // next one popped the intent started by the share tap.
        while (shadowOf(a).nextStartedActivity != null) Unit
        a.tap(R.id.menu_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // startsWith allows the shared text to carry more after the supplication's own text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(a.asset("adia/amma/sabah.txt")))
    }

    @Test
    fun audioPlaysPausesMutesAndSeeks() {
        val app = RuntimeEnvironment.getApplication()
        // A device's decoder would give the raw sound's length; here the shadow player is told it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.kumail}"),
            ShadowMediaPlayer.MediaInfo(10000, 0))
        val a = open(24)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.audio_player_lay).visibility)
        val bar = a.findViewById<SeekBar>(R.id.audio_prog_bar)
        assertEquals(10000, bar.max)

        a.tap(R.id.play_btn)
        // mediaPlayer, a package-level player, is read directly to check the state behind the
        // button icons.
        assertTrue(mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_pause_btn, resOf(a.findViewById(R.id.play_btn), image = true))
        a.tap(R.id.play_btn)
        assertFalse(mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_play_btn, resOf(a.findViewById(R.id.play_btn), image = true))

        a.tap(R.id.vol_btn)
        // Muting is checked on the left channel volume: 0 after one tap and 1 after the next; the
        // volume icon is the button's background, not an image.
        assertEquals(0f, shadowOf(mediaPlayer).leftVolume)
        assertEquals(R.drawable.ic_vol_off, resOf(a.findViewById(R.id.vol_btn)))
        a.tap(R.id.vol_btn)
        assertEquals(1f, shadowOf(mediaPlayer).leftVolume)

        bar.progress = 4000
        // As with any seek bar set from code, onStopTrackingTouch is called by hand, and the seek
        // to 4000 ms has taken effect once the looper has run.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        idle()
        assertEquals(4000, mediaPlayer!!.currentPosition)
        a.back()
    }
}
