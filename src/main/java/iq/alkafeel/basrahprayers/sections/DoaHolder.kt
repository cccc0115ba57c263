/*
 * Inflates one item_green row and opens the details screen when its text is tapped. The holder
 * keeps the adapter's list and reads the row at its current adapter position during the click, so
 * that list must still match what the adapter shows.
 */
package iq.alkafeel.basrahprayers.sections

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import iq.alkafeel.basrahprayers.Globals
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.detailsGoing

class DoaHolder(inflater: LayoutInflater, parent: ViewGroup, var list: List<List<String>>): RecyclerView.ViewHolder(inflater.inflate(R.layout.item_green, parent, false)), View.OnClickListener {
    var titleText: TextView? = null

    init {
        titleText = itemView.findViewById(R.id.item_green_btn)
        titleText?.setOnClickListener (this)
    }

    override fun onClick(v: View) {
        Log.d(TAG, "CLICK!")

        // Rows whose element 1 is empty ignore the tap, matching the adapter's off styling.
        if (list[adapterPosition][1].isNotEmpty()) {
            if (list[adapterPosition][1] != null && list[adapterPosition][1].isNotEmpty()) {
                // Passes the activity stored in Globals, the row's element 1, and the tapped
                // view's label. It also passes element 2 when the row has a third element,
                // otherwise an empty string.
                detailsGoing(
                    Globals.fragmentActivity!!,
                    list[adapterPosition][1],
                    (v as TextView).text.toString(),
                    if (list[adapterPosition].size > 2) list[adapterPosition][2] else "")
            } else Toast.makeText(Globals.fragmentActivity as Context, "نعتذر حصل خطأ في تحميل المادة", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
