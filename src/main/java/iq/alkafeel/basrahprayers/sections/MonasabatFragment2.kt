/*
 * Lists the occasions of one month, chosen by monthIndex. onActivityCreated takes that month's map
 * from Occasions.occasionsArr and puts the month's name in the top-level monasabaCurMonth and on
 * the month button. It then flattens the map into three-element rows, each a key plus one pair of
 * its values, and hands the rows to MonasabatAdapter on a vertical LinearLayoutManager.
 */
package iq.alkafeel.basrahprayers.sections

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.islamicMonths
import iq.alkafeel.basrahprayers.data.Occasions
import iq.alkafeel.basrahprayers.drawerAnimation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * This is top-level and mutable, so it holds the month of whichever MonasabatFragment2 ran
 * onActivityCreated last, and any code can read it.
 */
var monasabaCurMonth = ""

class MonasabatFragment2 : Fragment() {
    private var monthIndex: Int? = null
    private var param2: String? = null
    private var monasabatRV :RecyclerView? = null
    private var monasabatList = mapOf<String,List<String>>()
    private var allCollectedMonasabat = arrayListOf<List<String>>()
    private var drawerBtn : ImageButton?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, so arguments without an index show the first
            // month. With no arguments at all, monthIndex stays null and the !! below throws.
            monthIndex = it.getInt(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_monasabat2, container, false)
    }

    @SuppressLint("ResourceType")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both views are searched in the activity's hierarchy rather than in this fragment's own
        // view.
        monasabatRV = requireActivity().findViewById(R.id.monasabat_rv)
        drawerBtn = requireActivity().findViewById<ImageButton>(R.id.menu_drawer_mons2_btn)

        // pick the correct month ;
        monasabatList = Occasions.occasionsArr[monthIndex!!]
        drawerBtn?.setOnClickListener {
            drawerAnimation("in")
        }
        // The same index picks both the occasions and the month name, so occasionsArr and
        // islamicMonths must share order.
        monasabaCurMonth = islamicMonths[monthIndex!!]
        requireView().findViewById<Button>(R.id.month_name_btn).text = monasabaCurMonth

        // add all monasabat
        monasabatList.forEach{ (t, u) ->
            Log.i(TAG,u.size.toString())
            // Each value list is read as consecutive pairs, one row per pair. A list of 4 gives
            // rows [t,u[0],u[1]] and [t,u[2],u[3]]. With 5 items, 5/2 = 2 rows and u[4] is left
            // out. An empty list adds nothing.
            if (u.size == 2) allCollectedMonasabat.add(listOf(t,u[0],u[1]))
            else{
                repeat((u.size)/2){
                    allCollectedMonasabat.add(listOf(t,u[it*2],u[it*2+1]))
            } }


        }



        // init rv
        monasabatRV!!.layoutManager = LinearLayoutManager(activity)
        monasabatRV!!.adapter = MonasabatAdapter(allCollectedMonasabat)

    }

    companion object {
        @JvmStatic
        fun newInstance(monthIndex: Int, param2: String) =
            MonasabatFragment2().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, monthIndex)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
