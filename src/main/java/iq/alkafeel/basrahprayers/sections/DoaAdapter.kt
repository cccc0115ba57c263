/*
 * Feeds RecyclerView rows built from string lists, where element 0 is the title and element 1
 * decides both the row's look and, through DoaHolder, whether a tap does anything. The adapter
 * hands the whole list to every holder so a click can look up its own row.
 */
package iq.alkafeel.basrahprayers.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import iq.alkafeel.basrahprayers.R

import java.util.ArrayList

class DoaAdapter(private val list: ArrayList<List<String>>):RecyclerView.Adapter<DoaHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoaHolder {
        val inflater = LayoutInflater.from(parent.context)
        return  DoaHolder(inflater, parent, list)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DoaHolder, position: Int) {
        holder.titleText?.text = list[position][0]
        // An empty element 1 marks a row with nothing to open, so it gets the off background and
        // black text. Any other value gets the active background and white text. Each row needs at
        // least two elements for this indexing to work.
        if (list[position][1].isEmpty()) {
            holder.titleText?.setBackgroundResource(R.drawable.green_rect_off)
            holder.titleText?.setTextColor(Color.BLACK)
        } else {
            holder.titleText?.setBackgroundResource(R.drawable.green_rect)
            holder.titleText?.setTextColor(Color.WHITE)
        }
    }
}
