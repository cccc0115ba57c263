/*
 * Tests the occasions screen, opened from the drawer and then a month button. row scrolls the
 * RecyclerView to a position and idles so the holder gets bound, then reads three texts. A
 * position with no bound holder fails at the non-null assertion.
 */
package iq.alkafeel.basrahprayers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonasabatTest {

    /**
     * Starts a fresh MainActivity each time, so later calls do not build on the previous screen.
     */
    private fun openMonth(monthBtn: Int) = startMain().apply {
        findViewById<View>(R.id.dr_btn_monasabat).performClick(); idle()
        findViewById<View>(monthBtn).performClick(); idle()
    }

    /** Shows row [pos] of the occasions list as (year and month, title, day) texts, as item_monasabat lays them out. */
    private fun MainActivity.row(pos: Int): List<String> {
        val rv = findViewById<RecyclerView>(R.id.monasabat_rv)
        rv.scrollToPosition(pos); idle()
        val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        return listOf(R.id.mons_item_year, R.id.mons_item_occasion, R.id.mons_item_day)
            .map { item.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun monthButtonShowsThatMonthsOccasions() {
        val main = openMonth(R.id.moh_btn)
        assertEquals("محرم", main.findViewById<TextView>(R.id.month_name_btn).text.toString())
        assertEquals(listOf("1 محرم", "بداية السنة الهجرية", "1 هـ"), main.row(0))
        assertEquals(listOf("2 محرم", "ورود الإمام الحسين بن علي بن أبي طالب(عليهما السلام) أرض كربلاء، سنة (61 هـ).", "61 هـ"), main.row(2))
    }

    @Test
    fun eachPairOfAnEntryIsARowAndLastDayIsNamed() {
        var main = openMonth(R.id.moh_btn)
        // Rows 0 and 1 both show day 1 of Muharram, so one day's entry can fill more than one row.
        assertEquals(listOf("1 محرم", "بداية المحاصرة للنبي الأكرم (صلى الله عليه وآله) في شعب أبي طالب، سنة (3) قبل الهجرة.", "3 ق هـ"), main.row(1))
        main = openMonth(R.id.jamad1_btn)
        // The last adapter position holds the month-end entry, which is shown under a named
        // last-day label instead of a day number.
        val last = main.findViewById<RecyclerView>(R.id.monasabat_rv).adapter!!.itemCount - 1
        assertEquals("آخر جماد الاول", main.row(last)[0])
    }
}
