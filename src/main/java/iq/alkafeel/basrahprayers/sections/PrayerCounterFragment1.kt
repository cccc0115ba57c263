/*
 * Shows a start screen with a hidden board of prayer buttons that slides and fades in when the
 * start button is tapped; each prayer button then replaces the container with
 * PrayerCounterFragment2 for an index. The six regular buttons pass indices 0 to 5, and the
 * special button first asks for a count in a dialog and then passes index 6 with that count.
 * starting() binds all views after the activity exists, and boardAnimating reads the prayerBoard
 * it sets, so the board must be bound before any animation runs. The board's vertical offset is
 * kept in amountToMoveDown, which each animation call overwrites.
 */
package iq.alkafeel.basrahprayers.sections

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.drawerAnimation

/**
 * A simple [Fragment] subclass.
 * Use the [PrayerCounterFragment1.newInstance] factory method to
 * create an instance of this fragment.
 */
class PrayerCounterFragment1 : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var prayerBoard: LinearLayout? = null

    private var prayerStartBtn: Button? = null

    private var prayerMorningBtn: ImageButton? = null
    private var prayerDohrBtn: ImageButton? = null
    private var prayerAsrBtn: ImageButton? = null
    private var prayerMagribBtn: ImageButton? = null
    private var prayerEshaBtn: ImageButton? = null
    private var prayerNightBtn: ImageButton? = null
    private var prayerSpecialBtn: ImageButton? = null

    private var selectedPrayerIndex:Int = 0

    /**
     * Absolute translationY target for the board: 0 after an "in" call, 100 after any other.
     */
    private var amountToMoveDown = 100f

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
        return inflater.inflate(R.layout.fragment_prayer_counter1, container, false)
    }



    /**
     * This runs after onCreateView has returned, so requireView() inside starting() has a view to
     * search.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        starting()
    }

    /**
     * Views are looked up through the activity, not this fragment's view, so these ids must be in
     * the activity's hierarchy once onActivityCreated runs. The start button's id is also on the
     * counter screen, which Back leaves in the container here, so it is found in this view.
     */
    private fun starting(){
        prayerBoard = requireActivity().findViewById(R.id.prayers_mid_btns)
        prayerStartBtn = requireView().findViewById(R.id.pray_start_btn)
        prayerMorningBtn = requireActivity().findViewById(R.id.prayer_morning_btn)
        prayerDohrBtn = requireActivity().findViewById(R.id.prayer_noon_btn)
        prayerAsrBtn = requireActivity().findViewById(R.id.prayer_anoon_btn)
        prayerMagribBtn = requireActivity().findViewById(R.id.prayer_sunset_btn)
        prayerEshaBtn = requireActivity().findViewById(R.id.prayer_dinner_btn)
        prayerNightBtn = requireActivity().findViewById(R.id.prayer_night_btn)
        prayerSpecialBtn = requireActivity().findViewById(R.id.prayer_special_btn)

        prayerBoard?.visibility = View.INVISIBLE
        // The button is only restyled, not disabled, so tapping it again replays the "in"
        // animation from wherever the board is.
        prayerStartBtn?.setOnClickListener {
            boardAnimating("in")
            prayerStartBtn?.setTextColor(Color.DKGRAY)
            prayerStartBtn?.setBackgroundResource(R.drawable.green_white_btn_off)
        }

        // Regular prayers use the default count of 0 in prayGoing.
        prayerMorningBtn?.setOnClickListener { prayGoing(0) }
        prayerDohrBtn?.setOnClickListener { prayGoing(1) }
        prayerAsrBtn?.setOnClickListener { prayGoing(2) }
        prayerMagribBtn?.setOnClickListener { prayGoing(3) }
        prayerEshaBtn?.setOnClickListener { prayGoing(4) }
        prayerNightBtn?.setOnClickListener { prayGoing(5) }

        prayerSpecialBtn?.setOnClickListener {
            alertSpecialPrayerCounting()
        }

        // Starts the board at offset 100 and alpha 0, so the first "in" slides it up from 100 to 0
        // while fading from 0 to 1.
        boardAnimating("out")

        requireActivity().findViewById<ImageButton>(R.id.menu_drawer_cntr_btn).setOnClickListener{
            drawerAnimation("in")
        }
    }

    /**
     * Adding the replace to the back stack lets Back return here. The two-argument
     * setCustomAnimations leaves the pop animations unset, so going back has no animation.
     */
    private fun prayGoing(prayIndex:Int, numRoka:Int = 0) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        fragmentTransaction?.replace(R.id.container, PrayerCounterFragment2.newInstance(prayIndex, numRoka))
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()
    }

    /**
     * Any dir other than "in" is treated as "out". The slide and fade are separate animators
     * started together with the same duration. Each gives only an end value, so each animates from
     * the property's current value.
     */
    fun boardAnimating(dir:String, speed:Long = 500){
        // The board is made visible before the animation starts, because an INVISIBLE view is not
        // drawn while its properties change.
        if (dir=="in") prayerBoard?.visibility = View.VISIBLE
        // This requires starting() to have found the board; if prayerBoard is null, this cast
        // throws.
        val viewToAnimate = prayerBoard as ViewGroup
        var targetAlphaValue:Float
        if (dir=="in") {
            amountToMoveDown = 0f
            targetAlphaValue = 1f
        } else {
            amountToMoveDown = 100f
            targetAlphaValue = 0f
        }
        val boardSlide: ObjectAnimator =
            ObjectAnimator.ofFloat(viewToAnimate, "translationY", amountToMoveDown)
        boardSlide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Only a fade-out hides the board when the slide ends. The slide has the same
                // duration as the fade, so the board is already transparent by then.
                if (targetAlphaValue==0f) viewToAnimate.visibility = View.INVISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        boardSlide.duration = speed
        boardSlide.start()

        val boardFade = ObjectAnimator.ofFloat(viewToAnimate, "alpha", targetAlphaValue)
        boardFade.duration = speed
        boardFade.start()
    }

    private fun alertSpecialPrayerCounting(){
        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_salat_khasa_layout, null)
        builder.setView(dialogLayout)
        val dialog:AlertDialog = builder.create()
        // This must come before show(), which is when the dialog's window gets its title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val editTxt:EditText = dialogLayout.findViewById(R.id.editTextNumber)
        val finishRoqaNumBtn:Button = dialogLayout.findViewById(R.id.finish_roqa_num_btn)
        finishRoqaNumBtn.setOnClickListener{
            // Input that toIntOrNull rejects becomes 0. For example, "4" gives 4, while "", "2.5"
            // and "99999999999" all give 0; "-3" passes the check and gives -3.
            val numRoka = if(editTxt.text.toString().isNumeric()) editTxt.text.toString() else "0"
            // The count only travels with index 6. The dialog is dismissed after the transaction
            // has been committed.
            prayGoing(6, Integer.parseInt(numRoka))
            dialog.dismiss()
        }

        dialog.show()

    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PrayerCounterFragment1().apply {
                // Values kept in the arguments Bundle are restored with the fragment, so onCreate
                // reads them back after recreation.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

/**
 * This returns true only when the whole string is an optional sign followed by decimal digits that
 * fit in an Int; surrounding spaces or a decimal point make it false.
 */
fun String.isNumeric(): Boolean {
    return toIntOrNull() != null
}
