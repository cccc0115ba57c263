/*
 * Holds one occasion row inflated from item_monasabat. It looks up the row's day, occasion and
 * year TextViews once, when the holder is created, so binding can reuse them.
 */
package iq.alkafeel.basrahprayers.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.R

class MonasabatHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_monasabat, parent, false)) {
    var dayOccasionText  : TextView? = null
    var titleOccasionText : TextView? = null
    var yearOccasionsText : TextView? = null
    init {

        this.dayOccasionText = itemView.findViewById(R.id.mons_item_day)
        this.titleOccasionText = itemView.findViewById(R.id.mons_item_occasion)
        this.yearOccasionsText = itemView.findViewById(R.id.mons_item_year)


    }
}
