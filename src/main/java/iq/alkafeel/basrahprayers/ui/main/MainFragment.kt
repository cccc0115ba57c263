/*
 * Inflates the main_fragment layout. Once the activity exists, it obtains a MainViewModel scoped
 * to this fragment and publishes the host activity in the shared Globals.fragmentActivity field.
 */
package iq.alkafeel.basrahprayers.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import iq.alkafeel.basrahprayers.Globals
import iq.alkafeel.basrahprayers.R

class MainFragment : Fragment() {

    companion object {
        fun newInstance() = MainFragment()
    }

    private lateinit var viewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        // This is reassigned on every onActivityCreated, so after the activity is recreated the
        // field points to the new host.
        Globals.fragmentActivity = requireActivity()
    }

}
