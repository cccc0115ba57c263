/*
 * Binds a list of string rows to SearchHolder views, showing each row's first entry as the title
 * and styling the row by its second entry.
 */
package iq.alkafeel.basrahprayers.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.R

class SearchAdapter(private val list: List<List<String>>): RecyclerView.Adapter<SearchHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchHolder(inflater, parent,list)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        holder.titleText?.text = list[position][0]
        // Any second entry that contains the digit 0 gets the off style, so "10" does too; all
        // others get the filled style with white text.
        if( list[position][1].contains("0")){
            holder.titleText?.setBackgroundResource(R.drawable.green_rect_off)
            holder.titleText?.setTextColor(android.graphics.Color.BLACK)
        }else{
            holder.titleText?.setBackgroundResource(R.drawable.green_rect)
            holder.titleText?.setTextColor(android.graphics.Color.WHITE)
        }

    }
}
