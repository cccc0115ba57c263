/*
 * Tests the list sections reached from the bottom buttons and the drawer: the taqeebat buttons,
 * the supplications list with its section headers, favourites, search and the about screen. Each
 * test starts MainActivity through startMain and taps its way in. It checks the header and body
 * text against the asset file the row should open, then presses back and checks that the list is
 * shown again. The helpers here (back, row, asset) are also used by DetailsTest.
 */
package iq.alkafeel.basrahprayers.sections

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.MainActivity
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.favLinks
import iq.alkafeel.basrahprayers.favTitles
import iq.alkafeel.basrahprayers.idle
import iq.alkafeel.basrahprayers.inContainer
import iq.alkafeel.basrahprayers.startMain
import iq.alkafeel.basrahprayers.tap
import iq.alkafeel.basrahprayers.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Back is followed by idle, so the fragment pop has run before the next assertion.
 */
fun MainActivity.back() = onBackPressed().also { idle() }

/** The row at [pos] of the list [rvId], scrolled into view. */
fun MainActivity.row(rvId: Int, pos: Int): TextView {
    val rv = findViewById<RecyclerView>(rvId)
    // Scrolling and then idling lays the row out; without it, findViewHolderForAdapterPosition
    // returns null for rows off screen and the !! fails.
    rv.scrollToPosition(pos)
    idle()
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView as TextView
}

/**
 * Reads a whole asset file as text, the expected body of a details screen.
 */
fun MainActivity.asset(path: String) = assets.open(path).bufferedReader().use { it.readText() }

@RunWith(RobolectricTestRunner::class)
class SectionsTest {

    @Before
    fun noFavourites() {
        // Starred texts live in top-level lists shared by all tests, so each test starts with
        // none.
        favTitles = arrayListOf()
        favLinks = arrayListOf()
    }

    @Test
    fun taqeebatButtonsOpenTheirTexts() {
        val a = startMain()
        a.tap(R.id.nav_taqeeb_btn)
        val files = mapOf(R.id.taqeeb_sobh_btn to "subh", R.id.taqeeb_dohr_btn to "dohr",
            R.id.taqeeb_asr_btn to "asr", R.id.taqeeb_maghrib_btn to "maghrib", R.id.taqeeb_isha_btn to "esha")
        // mapOf keeps insertion order, so the buttons are checked in the listed order; each
        // button's label must become the header, and none of these texts shows the audio player.
        for ((id, file) in files) {
            val label = a.findViewById<Button>(id).text.toString()
            a.tap(id)
            assertEquals(label, a.text(R.id.header_txt))
            assertEquals(a.asset("taqeeb/$file.txt"), a.text(R.id.details_txt))
            assertEquals(View.GONE, a.findViewById<View>(R.id.audio_player_lay).visibility)
            a.back()
            // After back, the taqeeb buttons are on screen again for the next turn of the loop.
            assertTrue(a.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun adiaSectionRowsAreDimmedAndInertItemsOpenDetails() {
        val a = startMain()
        a.tap(R.id.nav_doa_btn)
        val section = a.row(R.id.adia_rv, 0)
        assertEquals("أدعية الأيام", section.text)
        // Row 0 is a section header: it is drawn with green_rect_off and black text, and clicking
        // it leaves AdiaFragment in place instead of opening details.
        assertEquals(R.drawable.green_rect_off, shadowOf(section.background).createdFromResId)
        assertEquals(Color.BLACK, section.currentTextColor)
        section.performClick()
        idle()
        assertTrue(a.inContainer(R.id.container) is AdiaFragment)

        val item = a.row(R.id.adia_rv, 17)
        // Row 17 is an ordinary item, drawn with green_rect and white text, and clicking it opens
        // its text.
        assertEquals(R.drawable.green_rect, shadowOf(item.background).createdFromResId)
        assertEquals(Color.WHITE, item.currentTextColor)
        item.performClick()
        idle()
        assertEquals("دعاء الندبة", a.text(R.id.header_txt))
        assertEquals(a.asset("adia/amma/nodba.txt"), a.text(R.id.details_txt))
        a.back()
        assertTrue(a.findViewById<View>(R.id.adia_rv).isShown)
    }

    @Test
    fun favouritesListWhatWasStarredAndOpenIt() {
        val a = startMain()
        a.tap(R.id.nav_doa_btn)
        // Row 21 is starred before leaving its details, so the favourites list must hold exactly
        // that one text.
        a.row(R.id.adia_rv, 21).performClick()
        idle()
        a.tap(R.id.menu_fav)
        a.back()
        a.tap(R.id.nav_fav_btn)
        val rv = a.findViewById<RecyclerView>(R.id.fav_rv)
        assertEquals(1, rv.adapter!!.itemCount)
        a.row(R.id.fav_rv, 0).performClick()
        idle()
        assertEquals("دعاء السمات", a.text(R.id.header_txt))
        assertEquals(a.asset("adia/amma/simat.txt"), a.text(R.id.details_txt))
        a.back()
        assertTrue(a.findViewById<View>(R.id.fav_rv).isShown)
    }

    private fun search(a: MainActivity, query: String, title: Boolean, content: Boolean): RecyclerView {
        a.findViewById<CheckBox>(R.id.title_check).isChecked = title
        a.findViewById<CheckBox>(R.id.content_check).isChecked = content
        // Passing true submits the query, running the search with the title and content boxes set
        // just before.
        a.findViewById<SearchView>(R.id.search_view).setQuery(query, true)
        idle()
        return a.findViewById(R.id.search_rv)
    }

    @Test
    fun searchFindsOpensOverEverythingAndTellsNoMatch() {
        val a = startMain()
        a.tap(R.id.dr_btn_bahth)
        search(a, "", true, true)
        // An empty query neither builds an adapter nor shows a toast.
        assertNull(a.findViewById<RecyclerView>(R.id.search_rv).adapter)
        assertNull(ShadowToast.getLatestToast())

        // A query with no match leaves the list without an adapter and shows a toast instead.
        assertNull(search(a, "لا يوجد هذا", true, true).adapter)
        assertEquals("لم يتم العثور على نتيجة", ShadowToast.getTextOfLatestToast())

        assertEquals(1, search(a, "الندبة", true, false).adapter!!.itemCount)
        a.row(R.id.search_rv, 0).performClick()
        idle()
        // Search results open in container_up, over the search screen, rather than in container;
        // back removes that fragment and the results are shown again.
        assertTrue(a.inContainer(R.id.container_up) is DetailsFragment)
        assertEquals("دعاء الندبة", a.text(R.id.header_txt))
        a.back()
        assertNull(a.inContainer(R.id.container_up))
        assertTrue(a.findViewById<View>(R.id.search_rv).isShown)
    }

    @Test
    fun titleSearchSkipsContentsAndContentSearchOnlyTextsWithAudio() {
        val a = startMain()
        a.tap(R.id.dr_btn_bahth)
        // With only the title box set, 21 rows have the word in their title.
        assertEquals(21, search(a, "دعاء", true, false).adapter!!.itemCount)
        // Only the rows that carry a sound are read for their contents: 7 days, العهد, كميل, التوسل.
        assertEquals(10, search(a, "دعاء", false, true).adapter!!.itemCount)
        // The content search finds nothing for this word and leaves the adapter null.
        assertNull(search(a, "زيارة", false, true).adapter)
    }

    @Test
    fun aboutOpensFromTheDrawer() {
        val a = startMain()
        a.tap(R.id.dr_btn_about)
        assertTrue(a.findViewById<View>(R.id.about_txt).isShown)
        a.back()
        // Once back has popped the about screen, its text view is no longer in the hierarchy at
        // all.
        assertNull(a.findViewById<View>(R.id.about_txt))
    }
}
