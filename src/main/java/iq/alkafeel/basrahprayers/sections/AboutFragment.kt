/*
 * Shows the about page as a fragment. Once the host activity exists, it wires the activity's
 * about-drawer button to slide the drawer in. The companion factory packs its two strings into the
 * arguments bundle under the two keys declared above.
 */
package iq.alkafeel.basrahprayers.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.drawerAnimation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The about page.
 */
class AboutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    /**
     * The button is looked up through requireActivity() rather than this fragment's view, and
     * requireActivity() throws if the fragment is not attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().findViewById<ImageButton>(R.id.menu_drawer_about_btn).setOnClickListener {
            drawerAnimation("in")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AboutFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
