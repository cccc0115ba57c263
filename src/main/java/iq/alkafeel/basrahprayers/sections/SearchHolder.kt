/*
 * Holds one search-result row whose TextView, when tapped, opens DetailsFragment for that entry in
 * the activity's container_up. The holder keeps the adapter's whole result list and indexes it by
 * adapterPosition. Element 1 of the entry is used as the details file and element 2, when present,
 * as an audio link. The fragment transaction runs on Globals.fragmentActivity, which
 * SearchFragment sets.
 */
package iq.alkafeel.basrahprayers.sections

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.Globals
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG

class SearchHolder(inflater: LayoutInflater, parent: ViewGroup, list: List<List<String>>):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_green,parent,false)),View.OnClickListener {


    var titleText: TextView? = null
    var list: List<List<String>> = list





    /**
     * Only the title TextView gets this holder as its click listener.
     */
    init {

        titleText = itemView.findViewById<TextView>(R.id.item_green_btn)


        // WITH CLICK LISTENER
        titleText?.setOnClickListener (this)



    }

    override fun onClick(v: View) {
        Log.d(TAG,"CLICK!")
        // An entry whose element 1 is empty opens nothing.
        if(list[adapterPosition][1].isNotEmpty()){
            if(!list[adapterPosition][1].isNullOrEmpty()){

            // Entries with two elements get an empty audio link.
            val audioLink=if(list[adapterPosition].size>2) list[adapterPosition][2] else ""

            // The title comes from the clicked TextView's text, not the list. This throws if
            // Globals.fragmentActivity is still null.
            detailsGoingUp(Globals.fragmentActivity!!,list[adapterPosition][1],  (v as TextView).text.toString(), audioLink)
            }else
                Toast.makeText(Globals.fragmentActivity,"نعتذر حصل خطأ في تحميل المادة",Toast.LENGTH_SHORT).show()
        }
    }


    fun detailsGoingUp(
        context: FragmentActivity, _detailsFile: String,
        _selectedTaqeebName: String, audioLink: String?
    ) {
        isNewSound = true

        val transaction: FragmentTransaction? = context.supportFragmentManager?.beginTransaction()
        transaction?.apply {
            // The animations set here apply to the replace that follows, and addToBackStack lets
            // Back return to the search results.
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left)
            replace(R.id.container_up,
                DetailsFragment.newInstance(_detailsFile,_selectedTaqeebName,audioLink))
            addToBackStack(null)
            commit()
        }

        Log.i(TAG, "I am going to details")
    }



}
