/*
 * Runs a search screen in which the SearchView submits a word that is matched against the shared
 * AdiaAndZiaratTitles table. The word is checked against each entry's title, the text of an asset
 * file, or both, depending on two checkboxes. Matches collect in searchTitlesArrList, are copied
 * into adiaAndZiaratSearchTitlesArr and are handed to a new SearchAdapter on the RecyclerView.
 * onActivityCreated must run before any search, because it looks up the views that searching later
 * dereferences with !!. It also stores the activity in Globals for the result rows to use.
 */
package iq.alkafeel.basrahprayers.sections

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.basrahprayers.Globals
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.data.AdiaAndZiaratTitles
import iq.alkafeel.basrahprayers.drawerAnimation

/**
 * These are the bundle keys that newInstance writes and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SearchFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SearchFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var searchRV: RecyclerView?=null
    private var adiaAndZiaratSearchTitlesArr: List<List<String>> = listOf()
    /**
     * This buffer is refilled on every search, and only its copy is given to the adapter.
     */
    private  val searchTitlesArrList = ArrayList<List<String>>()
    private var searchView: SearchView?=null
    private var searchTitleCheck : CheckBox?=null
    private var searchContentsCheck : CheckBox?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            param1 = bundle.getString(ARG_PARAM1)
            param2 = bundle.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The lookups go through the activity's whole view hierarchy rather than this fragment's
        // view, so an id that is not found leaves its field null.
        searchRV = requireActivity().findViewById<RecyclerView>(R.id.search_rv)

        searchView = requireActivity().findViewById<SearchView>(R.id.search_view)
        searchTitleCheck = requireActivity().findViewById<CheckBox>(R.id.title_check)
        searchContentsCheck = requireActivity().findViewById<CheckBox>(R.id.content_check)

        if (searchView != null)
            searchView!!.setQueryHint("اكتب كلمة البحث")

        // Searching runs only on submit. Returning false lets the SearchView apply its default
        // submit handling, and text changes are reported as handled without doing anything.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                searching(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })

        requireView().findViewById<LinearLayout>(R.id.linearLayout2).setOnClickListener {
            if (searchView != null) searchView!!.onActionViewExpanded()
            Log.i(TAG, "I am Focused")
        }


        requireActivity().findViewById<ImageButton>(R.id.menu_drawer_search_btn).setOnClickListener {
            drawerAnimation("in")
        }
        // SearchHolder.onClick reads this with !! to start its fragment transaction.
        Globals.fragmentActivity = activity


    }


    private fun searching(searchWord: String?) {
        // Clearing comes first, so a null or empty query returns with nothing collected and the
        // RecyclerView keeps whatever adapter it already had.
        searchTitlesArrList.clear()

        if (searchWord.isNullOrEmpty()) return

        for (i in AdiaAndZiaratTitles.adiaAndZiaratTitlesArr.indices) {


            // The match is a case-sensitive String.contains on element 0, and a title match is
            // kept only while the title box is checked.
            if(AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i][0].contains(searchWord)) {
                if(searchTitleCheck!!.isChecked) {
                    searchTitlesArrList.add(AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i])
                    Log.i(TAG, "Found " + AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i].toString()  )

                }


                }
            // Only entries with more than two elements are content-searched, with element 1 used
            // as an asset file name. An entry already added for its title is not added again.
            if (AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i].size > 2) {
                // The duplicate test compares lists by content. Example: when an entry matches in
                // its title and its file with both boxes ticked, the title pass adds it, and
                // short-circuiting skips the asset read here. With only the content box ticked,
                // the entry is added here instead.
                if (searchContentsCheck!!.isChecked && !searchTitlesArrList.contains(AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i]) && isWordInContent(
                        searchWord,
                        AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i][1]
                    )
                ) {
                    searchTitlesArrList.add(AdiaAndZiaratTitles.adiaAndZiaratTitlesArr[i])

                }
                }
            }

        // This field is reset before the empty check, so a search with no hits does not leave the
        // previous results here.
        adiaAndZiaratSearchTitlesArr = listOf<List<String>>()

        // When there are no hits, a short toast is shown and the adapter is detached, which blanks
        // the list.
        if (searchTitlesArrList.isEmpty()){
            Toast.makeText(activity, "لم يتم العثور على نتيجة", Toast.LENGTH_SHORT).show()
            searchRV?.adapter=null
            return

        }

        // toList copies the matches, so the next call's clear() does not alter the list the
        // adapter holds.
        adiaAndZiaratSearchTitlesArr = searchTitlesArrList.toList()

        searchRV!!.layoutManager = LinearLayoutManager(activity)
        searchRV!!.adapter= SearchAdapter(adiaAndZiaratSearchTitlesArr)
        searchRV?.adapter!!.notifyDataSetChanged()

    }


    /**
     * Reads the whole named asset into memory and tests it for the word as a case-sensitive
     * substring. A null file name fails on !!, and that failure or any read error is logged and
     * reported as no match.
     */
    private fun isWordInContent(str: String, fileName: String?): Boolean {
        return try {
            val dataFile = requireActivity().assets.open(fileName!!).bufferedReader().use { it.readText() }
            dataFile.contains(str)
        } catch (e: Exception) {
            Log.i(TAG, "ERROR SEARCHING ........$e")
            false
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SearchFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SearchFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
