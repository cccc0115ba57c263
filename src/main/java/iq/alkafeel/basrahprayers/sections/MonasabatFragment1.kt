/*
 * Shows twelve month buttons and, when one is tapped, swaps in MonasabatFragment2 for that month.
 * Each button's tag carries the month index. onActivityCreated wires every button to
 * monthDetailing, which parses the tag and commits a replace onto R.id.container with a back-stack
 * entry, so Back returns here. The drawer button is in the activity layout, not in this fragment's
 * view, and its handler calls drawerAnimation("in").
 */
package iq.alkafeel.basrahprayers.sections

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.drawerAnimation

/**
 * newInstance and onCreate both use these Bundle keys, so they must match for the arguments to
 * round-trip.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MonasabatFragment1 : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance, and then both params
        // stay null.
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
        return inflater.inflate(R.layout.fragment_monasabat1, container, false)
    }

    @SuppressLint("CutPasteId")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each tag must hold a decimal integer string, because monthDetailing calls
        // toString().toInt() on it. A missing tag becomes "null" and throws NumberFormatException.
        requireView().findViewById<Button>(R.id.moh_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.saf_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.rab1_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.rab2_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.jamad1_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.jamad2_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.raj_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.sha_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.ram_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.shaw_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.ko_btn).setOnClickListener {  monthDetailing(it.tag) }
        requireView().findViewById<Button>(R.id.ho_btn).setOnClickListener {  monthDetailing(it.tag) }

        // This lookup goes through requireActivity(), so the button must be in the host activity's
        // current layout. Otherwise findViewById returns null and the setOnClickListener call
        // below throws.
        var drawerBtn = requireActivity().findViewById<ImageButton>(R.id.menu_drawer_monasabat_btn)
        drawerBtn.setOnClickListener {
            drawerAnimation("in")
        }

    }

    /**
     * it is the clicked button's tag. For example, tag "4" opens MonasabatFragment2 with
     * monthIndex 4 and an empty second argument.
     */
    private fun monthDetailing(it: Any){
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Only enter and exit animations are given, so popping the back stack runs without these
        // custom animations.
        fragmentTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        fragmentTransaction.replace(
            R.id.container, MonasabatFragment2.newInstance(
                    it.toString().toInt(),""
            )
        )
        // Recording the replace lets Back undo it and bring this fragment back.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MonasabatFragment1().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
