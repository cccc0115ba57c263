/*
 * Shows a screen of five buttons; tapping one passes a fixed text path under taqeeb/ and that
 * button's label, along with the host activity, to detailsGoing. onCreateView inflates
 * fragment_tageebat. onActivityCreated then looks up the buttons and a menu button through the
 * activity, wires the menu button to drawerAnimation("in"), and calls starting to attach the five
 * tap handlers. Two optional string arguments packed by newInstance are unpacked in onCreate.
 */
package iq.alkafeel.basrahprayers.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.detailsGoing
import iq.alkafeel.basrahprayers.drawerAnimation

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back, so
 * both sides must use the same key.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [TageebatFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TageebatFragment : Fragment() {
    private var taqeebBtn1: Button? = null
    private var taqeebBtn2: Button? = null
    private var taqeebBtn3: Button? = null
    private var taqeebBtn4: Button? = null
    private var taqeebBtn5: Button? = null
    private var drawerBtn: ImageButton?=null
    /**
     * Set by each tap handler just before it calls detailsGoing; they hold the last tapped label
     * and file path, and start empty.
     */
    private var selectedTaqeebName=""
    private var detailsFile=""



    /**
     * Filled from the arguments bundle in onCreate; they stay null when the fragment has no
     * arguments or a key is absent, since getString then returns null.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tageebat, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

         // The lookup searches the activity's whole view tree, which by this callback includes
         // this fragment's inflated layout; an id that is not found leaves its field null.
         taqeebBtn1 =requireActivity().findViewById(R.id.taqeeb_sobh_btn)
         taqeebBtn2 =requireActivity().findViewById(R.id.taqeeb_dohr_btn)
         taqeebBtn3 =requireActivity().findViewById(R.id.taqeeb_asr_btn)
        taqeebBtn4 =requireActivity().findViewById(R.id.taqeeb_maghrib_btn)
        taqeebBtn5=requireActivity().findViewById(R.id.taqeeb_isha_btn)

         drawerBtn = requireActivity().findViewById(R.id.menu_drawer_taq_btn)
        drawerBtn?.setOnClickListener { drawerAnimation("in") }
        // Must come after the lookups, because starting reads the button fields, and while a field
        // is still null the ?. call sets no listener on that button.
        starting()
    }
    private fun starting(){
        // Each handler reads the label from the clicked view itself, so the name passed on matches
        // the shown text, together with that button's own file, for example taqeeb/subh.txt here;
        // all five pass null as the last argument.
        taqeebBtn1?.setOnClickListener { view ->
            selectedTaqeebName = (view as Button).text.toString()
            detailsFile = "taqeeb/subh.txt"
            detailsGoing(requireActivity(),detailsFile,selectedTaqeebName,null)
        }
        taqeebBtn2?.setOnClickListener { view ->
            selectedTaqeebName = (view as Button).text.toString()
            detailsFile = "taqeeb/dohr.txt"
            detailsGoing(requireActivity(),detailsFile,selectedTaqeebName,null)
        }
        taqeebBtn3?.setOnClickListener { view ->
            selectedTaqeebName = (view as Button).text.toString()
            detailsFile = "taqeeb/asr.txt"
            detailsGoing(requireActivity(),detailsFile,selectedTaqeebName,null)
        }
        taqeebBtn4?.setOnClickListener { view ->
            selectedTaqeebName = (view as Button).text.toString()
            detailsFile = "taqeeb/maghrib.txt"
            detailsGoing(requireActivity(),detailsFile,selectedTaqeebName,null)
        }
        taqeebBtn5?.setOnClickListener { view ->
            selectedTaqeebName = (view as Button).text.toString()
            detailsFile = "taqeeb/esha.txt"
            detailsGoing(requireActivity(),detailsFile,selectedTaqeebName,null)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TageebatFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                TageebatFragment().apply {
                    // The arguments are set on the new instance before it is attached, so onCreate
                    // finds them under the ARG_PARAM keys.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
