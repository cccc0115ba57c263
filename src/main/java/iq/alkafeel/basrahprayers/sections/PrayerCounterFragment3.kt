/*
 * Shows the screen reached after a prayer has been counted and offers two buttons, each of which
 * replaces the contents of R.id.container with another section. Both buttons use the same slide
 * animation and add their change to the back stack, so Back returns to this screen. newInstance
 * stores two string arguments, which onCreate reads into param1 and param2.
 */
package iq.alkafeel.basrahprayers.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PrayerCounterFragment3 : Fragment() {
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
        return inflater.inflate(R.layout.fragment_prayer_counter3, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view!! works because onActivityCreated runs after onCreateView has returned the inflated
        // layout; this button opens MasbahaFragment.
        view!!.findViewById<Button>(R.id.tasbehat_btn).setOnClickListener {
            val fragTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragTransaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
            fragTransaction.replace(R.id.container, MasbahaFragment.newInstance("", ""))
            fragTransaction.addToBackStack(null)
            fragTransaction.commit()

        }

        // Same transaction as the button above, but it opens TageebatFragment.
        view!!.findViewById<Button>(R.id.taqeebat_btn).setOnClickListener {
            val fragTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragTransaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
            fragTransaction.replace(R.id.container, TageebatFragment.newInstance("", ""))
            fragTransaction.addToBackStack(null)
            fragTransaction.commit()

        }


    }

    /**
     * PrayerCounterFragment2 calls this with two empty strings.
     */
    companion object {


        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PrayerCounterFragment3().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
