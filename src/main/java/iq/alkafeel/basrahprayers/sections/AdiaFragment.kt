/*
 * Shows the supplications and visits list in a vertical RecyclerView fed from AdiaAndZiaratTitles.
 * It also wires the activity's drawer button to slide the drawer in. All setup happens in
 * onActivityCreated, after onCreateView has inflated the layout, because the list and the button
 * are found through the activity. The same step stores the host activity in Globals for later use
 * by the rows.
 */
package iq.alkafeel.basrahprayers.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.Globals
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.data.AdiaAndZiaratTitles
import iq.alkafeel.basrahprayers.drawerAnimation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The supplications and visits list. Section rows are dimmed and inert; the others open details.
 */
class AdiaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adia, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adiaRV = requireActivity().findViewById<RecyclerView>(R.id.adia_rv)
        adiaRV.layoutManager = LinearLayoutManager(activity)
        // The adapter receives the whole titles array at once. Each onActivityCreated call, such
        // as after the view is recreated, builds a fresh layout manager and adapter.
        adiaRV.adapter = DoaAdapter(AdiaAndZiaratTitles.adiaAndZiaratTitlesArr)
        requireActivity().findViewById<ImageButton>(R.id.menu_drawer_adia_btn).setOnClickListener {
            drawerAnimation("in")
        }
        // DoaHolder opens the details screen through this activity.
        Globals.fragmentActivity = activity
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AdiaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
