/*
 * Shows each row's three strings in a MonasabatHolder: element 0 with the month value appended,
 * element 1 as the title, and element 2 as the day.
 */
package iq.alkafeel.basrahprayers.sections

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class MonasabatAdapter(private val list: ArrayList<List<String>>):RecyclerView.Adapter<MonasabatHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonasabatHolder {
        val inflater = LayoutInflater.from(parent.context)
        return  MonasabatHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MonasabatHolder, position: Int) {
        // A year of "-1" is replaced by a fixed label, and monasabaCurMonth is then appended after
        // a space.
        holder.yearOccasionsText?.text = (if (list[position][0] == "-1") "آخر" else list[position][0]) + " " + monasabaCurMonth
        holder.titleOccasionText?.text =    list[position][1]
        holder.dayOccasionText?.text =     list[position][2]

    }
}
