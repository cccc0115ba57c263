/*
 * Runs a prayer-bead counter with two modes. In the fixed mode it steps through three phrases,
 * each with its own limit, shakes and vibrates on each change, and ends with a finished message.
 * In the open mode a single unlimited count is written through saveInt after every tap. starting()
 * looks up the views and wires the buttons once, and refreshing() returns to the fixed mode, both
 * at start and from two buttons.
 */
package iq.alkafeel.basrahprayers.sections

import android.content.Context
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.drawerAnimation
import iq.alkafeel.basrahprayers.loadInt
import iq.alkafeel.basrahprayers.saveInt

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class MasbahaFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Index into tasbeehWordsArr. Reaching its size, 3, means the fixed sequence is done, and
     * later taps show nothing new.
     */
    var currentTasbeehLevel = 0
    private var numOfClicks = 0
    private var numOfOpenClicks = 0
    private var isZahraaTasbeeh = true
    /**
     * Each entry is [phrase, limit], and the mixed types need casts to String and Int where they
     * are read.
     */
    private val tasbeehWordsArr = listOf(
        listOf("الله أكبر", 33), listOf("الحَمدُ لله", 32), listOf("سُبحانَ الله", 32)
    )
    private var tasbeehNumberTxt: TextView? = null
    private var counterBtn : ImageButton? = null
    private var tasbeehWordTxt: TextView? = null
    private var zTasbeehBtn : Button? = null
    private var mTasbeehBtn  : Button? = null
    private var refreshOpenTasbeehBtn: ImageButton? = null
    private var dividerView: View? = null
    private var menuLinesBtn: ImageButton? = null
    private var menuRefreshBtn: ImageButton? = null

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
        return inflater.inflate(R.layout.fragment_masbaha, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        starting()
    }

    private fun starting() {
        // These views are looked up in the activity's view tree, which already holds this
        // fragment's layout when onActivityCreated runs.
        counterBtn = requireActivity().findViewById(R.id.counter_btn)
        zTasbeehBtn = requireActivity().findViewById(R.id.tasbbh_z_btn)
        mTasbeehBtn  = requireActivity().findViewById(R.id.tasbeeh_m_btn)
        menuLinesBtn = requireActivity().findViewById(R.id.menu_drawer_mas_btn)
        menuRefreshBtn = requireActivity().findViewById(R.id.menu_rewind)
        tasbeehWordTxt  = requireActivity().findViewById(R.id.word_txt)
        tasbeehNumberTxt  = requireActivity().findViewById(R.id.counter_txt)
        dividerView  = requireActivity().findViewById(R.id.divider_view)
        refreshOpenTasbeehBtn = requireActivity().findViewById(R.id.refresh_open_tasbeeh_btn)

        refreshOpenTasbeehBtn?.visibility = View.INVISIBLE
        // The count is loaded here but only shown when the open-mode button is pressed, and that
        // button reloads it.
        numOfOpenClicks = loadInt(requireActivity(), "numOfOpenClicks", 0)

        // Resets only the open-mode total and saves the zero at once.
        refreshOpenTasbeehBtn?.setOnClickListener {
            numOfOpenClicks = 0
            saveInt(requireActivity(), numOfOpenClicks, "numOfOpenClicks")
            tasbeehNumberTxt?.text = "$numOfOpenClicks"
        }
        counterBtn?.setOnClickListener {
            counting()
        }
        zTasbeehBtn?.setOnClickListener {
            refreshing()
        }
        mTasbeehBtn?.setOnClickListener {
            // Open mode hides the phrase and divider but leaves the fixed-mode progress as it was.
            // Going back through refreshing() restarts from the first phrase.
            numOfOpenClicks = loadInt(requireActivity(), "numOfOpenClicks", 0)
            tasbeehNumberTxt?.text = "$numOfOpenClicks"
            isZahraaTasbeeh = false
            tasbeehWordTxt?.visibility = View.GONE
            dividerView?.visibility = View.GONE
            zTasbeehBtn?.setBackgroundResource(R.drawable.green_btn_off)
            mTasbeehBtn?.setBackgroundResource(R.drawable.green_btn_on)
            refreshOpenTasbeehBtn?.visibility = View.VISIBLE
        }
        menuLinesBtn?.setOnClickListener {
            drawerAnimation("in")
        }
        menuRefreshBtn?.setOnClickListener {
            refreshing()
        }
        // Leaves the screen in fixed mode at the first phrase with a count of zero.
        refreshing()
    }

    private fun counting() {
        if (isZahraaTasbeeh) {
            numOfClicks++
            if (currentTasbeehLevel < tasbeehWordsArr.size) {
                // A phrase advances on the tap after its limit. With a limit of 33, taps 1 to 33
                // show 1 to 33, and the 34th moves to the second phrase, where nextWord() resets
                // the count so 0 is shown.
                if (numOfClicks > tasbeehWordsArr[currentTasbeehLevel][1] as Int) {
                    if (++currentTasbeehLevel < tasbeehWordsArr.size) {
                        nextWord()
                        Log.i(TAG, "HELOOOOOOOOOOOO Next")

                    } else {
                        // After the third phrase the level becomes 3. The return skips the count
                        // update, so the finished text stays on screen.
                        finishedTasbeeh()
                        return
                    }
                }
                tasbeehNumberTxt?.text = "$numOfClicks"
            }
        } else {
            // Written under the same key that starting() and the open-mode button read back.
            numOfOpenClicks++
            saveInt(requireActivity(), numOfOpenClicks, "numOfOpenClicks")
            tasbeehNumberTxt?.text = "$numOfOpenClicks"
        }

    }

    /**
     * Restores fixed mode from scratch and hides the open-mode reset button. The saved open-mode
     * total is not touched.
     */
    private fun refreshing() {
        refreshOpenTasbeehBtn?.visibility = View.INVISIBLE
        currentTasbeehLevel = 0
        numOfClicks = 0
        tasbeehWordTxt?.text = tasbeehWordsArr[0][0] as String
        tasbeehWordTxt?.visibility = View.VISIBLE
        dividerView?.visibility = View.VISIBLE
        tasbeehNumberTxt?.text = "$numOfClicks"
        zTasbeehBtn?.setBackgroundResource(R.drawable.green_btn_on)
        mTasbeehBtn?.setBackgroundResource(R.drawable.green_btn_off)
        isZahraaTasbeeh = true
    }

    private fun nextWord() {

        val shake: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        view!!.findViewById<LinearLayout>(R.id.counter_lay).startAnimation(shake)
        numOfClicks = 0
        tasbeehWordTxt?.text = tasbeehWordsArr[currentTasbeehLevel][0] as String
        vibratePhone()
    }

    /**
     * Requests a one-shot vibration of 200 ms at the default amplitude.
     */
    private fun Fragment.vibratePhone() {
        // Short vibration to signal progress in the tasbeeh
        val vibrator =
            context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /**
     * Runs when the third phrase's limit is passed. The shake plays on the counter button instead
     * of the layout that nextWord() shakes.
     */
    private fun finishedTasbeeh() {
        val shake: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        counterBtn?.startAnimation(shake)
        tasbeehWordTxt?.text = "انتهى"
        tasbeehNumberTxt?.text = "التسبيح"
        vibratePhone()
    }
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MasbahaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
