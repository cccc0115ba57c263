package iq.alkafeel.basrahprayers.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.R

/**
 * Inflates item_monasabat itself and looks up its three TextViews once, so binding needs no
 * repeated findViewById.
 */
class MonasabatHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_monasabat, parent, false)) {
    var dayOccationText  : TextView? = null
    var titleOccationText : TextView? = null
    var yearOccasionsText : TextView? = null
    init {

        this.dayOccationText = itemView.findViewById(R.id.mons_item_day)
        this.titleOccationText = itemView.findViewById(R.id.mons_item_occasion)
        this.yearOccasionsText = itemView.findViewById(R.id.mons_item_year)


    }
}
