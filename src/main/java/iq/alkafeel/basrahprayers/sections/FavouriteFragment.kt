/*
 * Shows the saved favourites as a DoaAdapter list. Once the activity exists, two stored lists are
 * read and paired row by row into [title, link] lists for the adapter, whose holders open the
 * details screen on tap. The drawer button slides the menu in.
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
import iq.alkafeel.basrahprayers.drawerAnimation
import iq.alkafeel.basrahprayers.loadArrayList

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The saved favourites, as DetailsFragment's star stores them; a tap opens details.
 */
class FavouriteFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // favTitles and favLinks are parallel lists: one row a title with its text file.
        val titles = loadArrayList(requireActivity(), "favTitles")
        val links = loadArrayList(requireActivity(), "favLinks")
        val favRV = requireActivity().findViewById<RecyclerView>(R.id.fav_rv)
        favRV.layoutManager = LinearLayoutManager(activity)
        // zip stops at the shorter list, so unmatched entries in either stored list are dropped.
        favRV.adapter = DoaAdapter(ArrayList(titles.zip(links) { title, link -> listOf(title, link) }))
        requireActivity().findViewById<ImageButton>(R.id.menu_drawer_fav_btn).setOnClickListener {
            drawerAnimation("in")
        }
        // DoaHolder reads this with !! when a row is tapped, so it is set here, before any row can
        // be tapped.
        Globals.fragmentActivity = activity
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FavouriteFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
