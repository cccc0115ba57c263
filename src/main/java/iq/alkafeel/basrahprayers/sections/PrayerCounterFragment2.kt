/*
 * Counts the rakahs and sajdas of one prayer from proximity sensor readings, then moves on to the
 * next screen when the target count is reached. newInstance puts the prayer index and an optional
 * custom rakah count into the arguments, and onCreate reads them back. onActivityCreated picks the
 * target count, wires the start button and looks up the sensor. onResume registers the listener,
 * but readings are ignored until the start button clears isPrayerOver; each start also takes a
 * proximity wake lock so the screen turns off while something is near it. onPause unregisters the
 * listener and releases the lock.
 */
package iq.alkafeel.basrahprayers.sections

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PrayerCounterFragment2 : Fragment(), SensorEventListener {

    /**
     * Row of prayersArr to use; it stays null if the fragment has no arguments, and
     * onActivityCreated then throws at prayIndex!!.
     */
    private var prayIndex: Int? = null
    /**
     * Zero means use the count stored in prayersArr; any other value overrides it.
     */
    private var specialRoqaNumber: Int = 0

    private var numReqa: Int = 2
    private var startNowBtn: Button? = null
    private var numReqaText: TextView? = null
    private var numSajdasText: TextView? = null
    private var curNumReqa: Int = 0
    private var curNumSajdas: Int = 0
    /**
     * Starts true so sensor events are dropped until the start button is tapped, and is set back
     * to true once the target is reached.
     */
    private var isPrayerOver: Boolean = true
    /**
     * Each row holds a display name and a rakah count; the last row's count is 0.
     */
    private var prayersArr = listOf(
        listOf("صلاة الصبح", 2),
        listOf("صلاة الظهر", 4),
        listOf("صلاة العصر", 4),
        listOf("صلاة المغرب", 3),
        listOf("صلاة العشاء", 4),
        listOf("صلاة الليل", 11),
        listOf("صلاة خاصة", 0)
    )

    private var mSensorManager: SensorManager? = null
    private var mProximity: Sensor? = null

    private var mPowerManager: PowerManager? = null
    private var mWakeLock: PowerManager.WakeLock? = null

    /**
     * Sentinel below any reading, so the first near reading after a reset always differs from it
     * and is counted.
     */
    private var lastValue: Float = -100f
    /**
     * Readings below this value count as near.
     */
    private val SENSOR_SENSITIVITY = 3

    companion object {


        @JvmStatic
        fun newInstance(prayIndex: Int, specialRoqaNumber: Int = 0) =
            PrayerCounterFragment2().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, prayIndex)
                    putInt(ARG_PARAM2, specialRoqaNumber)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            prayIndex = it.getInt(ARG_PARAM1)
            specialRoqaNumber = it.getInt(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prayer_counter2, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are found through the activity, so these ids must be unique in its whole
        // hierarchy. The start button's id is also on the first screen, whose view is still in
        // the container here, so it is found in this fragment's own view.
        startNowBtn = requireView().findViewById(R.id.pray_start_btn)
        numReqaText = requireActivity().findViewById(R.id.star_1_txt)
        numSajdasText = requireActivity().findViewById(R.id.star_1_txt2)
        val myPrayerTxt = requireActivity().findViewById<TextView>(R.id.prayer_name_txt)
        myPrayerTxt.text = prayersArr[prayIndex!!][0] as String
        // Example: newInstance(3) targets the stored count of 3, while newInstance(5, 6) ignores
        // the table and targets 6.
        if(specialRoqaNumber==0){
            numReqa = (prayersArr[prayIndex!!][1] as Int)
        }else{
            numReqa = specialRoqaNumber
        }



        // Each tap resets both counters and displays before counting is armed, so restarting
        // mid-prayer begins again from zero.
        startNowBtn?.setOnClickListener {

            isPrayerOver = false
            curNumReqa = 0
            curNumSajdas = 0
            numReqaText?.text = "0"
            numSajdasText?.text = curNumSajdas.toString()
            startNowBtn?.alpha = 0.5f
            lastValue = -100f
            startNowBtn?.text = "تم البدأ"
            // activateSensor dereferences mPowerManager with !!, so it has to be set here first.
            mPowerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
            activateSensor()

        }


        // Must run before onResume, which registers the listener using the mSensorManager and
        // mProximity set here.
        proximating()

    }

    // Looks up the proximity sensor used to count the sajdas
    fun proximating() {

        mSensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mProximity = mSensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)


    }

    override fun onSensorChanged(event: SensorEvent?) {

        if (event == null || event.sensor == null || event.sensor.type != Sensor.TYPE_PROXIMITY || isPrayerOver) {
            return
        }
        // A near reading counts only if it differs from the previous reading, so repeated
        // identical near reports count once; far readings just update lastValue, which lets the
        // next near reading count.
        if (event.values[0] < SENSOR_SENSITIVITY && event.values[0] != lastValue) {
            curNumSajdas++

            if (curNumSajdas > 2) {
                curNumSajdas = 1
                curNumReqa++
                numReqaText?.text = curNumReqa.toString()
            }
            if (curNumSajdas == 1 && curNumReqa == 0) {
                curNumReqa += 1
                numReqaText?.text = curNumReqa.toString()
            }
            // Detect if Num Reqa = ChoosedNumOfReqas and sajdas is 2, the prayer is finished
            if (curNumReqa == numReqa && curNumSajdas == 2) {
                prayerIsFinished()
                Log.i(TAG, "It is Over")
            }
            numSajdasText?.text = curNumSajdas.toString()
            lastValue = event.values[0]

            Log.i(TAG, "Current Reqas ${curNumReqa}")
            Log.i(TAG, "All Reqas ${numReqa}")

        } else {//updating last value even if it is the same value of prev value
            lastValue = event.values[0]

        }
    }


    /**
     * Resets the counters and stops counting, then swaps in PrayerCounterFragment3 and adds the
     * change to the back stack so Back returns here.
     */
    private fun prayerIsFinished() {
        curNumSajdas = 0
        curNumReqa = 1
        isPrayerOver = true
        lastValue = -100f
        val fragTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        fragTransaction.replace(R.id.container, PrayerCounterFragment3.newInstance("", ""))
        fragTransaction.addToBackStack(null)
        fragTransaction.commit()


    }


    /**
     * The listener stays registered while the fragment is resumed, but onSensorChanged drops
     * events while isPrayerOver is true.
     */
    override fun onResume() {
        mSensorManager?.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL)
        super.onResume()
    }

    /**
     * Because the lock is released here, it is taken again only by another tap on the start
     * button.
     */
    override fun onPause() {
        mSensorManager?.unregisterListener(this)
        deactivateSensor();
        super.onPause()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }


    /**
     * Creates the proximity wake lock once and reuses it, skipping acquire if the lock is already
     * held; it needs mPowerManager, which the start button handler sets.
     */
    fun activateSensor() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager!!.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "myApp:aaaa"
            )
        }

        if (!mWakeLock!!.isHeld) {
            Log.i(TAG,"111111111111111111111111111")
            mWakeLock!!.acquire()
        }else{
            Log.i(TAG,"22222222222222222222")
        }

    }

    /**
     * Only logs when the lock was never created or is not held.
     */
    fun deactivateSensor() {
        if (mWakeLock != null && mWakeLock!!.isHeld) {
            mWakeLock!!.release()
            Log.i(TAG,"3333333333333333333333333333")
        }else{
            Log.i(TAG,"444444444444444444444444444")
        }

    }


}
