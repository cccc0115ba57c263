/*
 * Shows and saves the adhan notification settings. Each of the three prayer switches stores its
 * flag in a shared top-level variable, persists it, and then reschedules every notification
 * through NotificationUtils. The radio group stores the sound length from the checked button's
 * tag. A dialog picks reader 1–5 and previews the sound at adhanSoundsArr[reader][length], so both
 * shared indexes must be set before a preview. takeInputStream copies any stream into a private
 * temp mp3 and hands it to playFile, which plays it on the fragment-wide player.
 */
package iq.alkafeel.basrahprayers.sections

import android.app.AlertDialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch

import androidx.fragment.app.Fragment

import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.alarmm.adhanSoundsArr
import iq.alkafeel.basrahprayers.alarmm.NotificationUtils
import iq.alkafeel.basrahprayers.drawerAnimation
import iq.alkafeel.basrahprayers.isDohrAdhanEnabled
import iq.alkafeel.basrahprayers.isMaghribAdhanEnabled
import iq.alkafeel.basrahprayers.isMorningAdhanEnabled
import iq.alkafeel.basrahprayers.loadInt
import iq.alkafeel.basrahprayers.notificationSoundLength
import iq.alkafeel.basrahprayers.notificationSoundReaderIndex
import iq.alkafeel.basrahprayers.saveBoolean
import iq.alkafeel.basrahprayers.saveInt

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Views are looked up from the activity, so they exist only after onActivityCreated has run.
 */
class NotificationsFragment : Fragment() {

    private var switchMorning: Switch? = null
    private var switchNoon: Switch? = null
    private var switchSunset: Switch? = null
    private var switchTakbeer: RadioButton? = null
    private var switchFull: RadioButton? = null
    private var radioGroup: RadioGroup? = null
    private var showSoundsBtn: Button? = null
    /**
     * Points to the newest temp file written by takeInputStream, and playFile reads its path from
     * here.
     */
    var convertedFile: File? = null

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Player for copied files only; the dialog previews use their own player, so releasing one
     * doesn't stop the other.
     */
    var mp = MediaPlayer()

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
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        switchMorning = requireActivity().findViewById(R.id.switch_morning)
        switchNoon = requireActivity().findViewById(R.id.switch_noon)
        switchSunset = requireActivity().findViewById(R.id.switch_sunset)
        switchTakbeer = requireActivity().findViewById(R.id.switch_takbeer)
        switchFull = requireActivity().findViewById(R.id.switch_full)
        radioGroup = requireActivity().findViewById(R.id.radio_group)
        showSoundsBtn = requireActivity().findViewById(R.id.adhan_sound_btn)

        // Saved states are applied before any listener is attached below, so restoring them
        // doesn't save again or reschedule notifications.
        switchMorning?.isChecked = isMorningAdhanEnabled
        switchNoon?.isChecked = isDohrAdhanEnabled
        switchSunset?.isChecked = isMaghribAdhanEnabled

        val drawerNotifBtn: ImageButton = requireActivity().findViewById(R.id.menu_drawer_not_btn)
        drawerNotifBtn.setOnClickListener { drawerAnimation("in") }

        showSoundsBtn?.setOnClickListener { showSoundAlert() }

        // A stored length of 0, or no stored value, checks the takbeer button; any other value
        // checks the full button.
        if (loadInt(requireActivity(), "notificationSoundLength", 0) == 0 ) {
            switchTakbeer?.isChecked = true
        }else {
            switchFull?.isChecked = true
        }

        // Every toggle reschedules every notification, not only the one for the prayer that
        // changed.
        switchMorning?.setOnCheckedChangeListener {  buttonView, isChecked ->
            isMorningAdhanEnabled = isChecked
            saveBoolean(requireActivity(), isMorningAdhanEnabled, "isMorningAdhanEnabled")
            val notUtils = NotificationUtils()
            notUtils.setAllNotifications(requireActivity())
        }
        switchNoon?.setOnCheckedChangeListener { buttonView, isChecked ->
            isDohrAdhanEnabled = isChecked
            saveBoolean(requireActivity(), isDohrAdhanEnabled, "isDohrAdhanEnabled")
            val notUtils = NotificationUtils()
            notUtils.setAllNotifications(requireActivity())
        }
        switchSunset?.setOnCheckedChangeListener { buttonView, isChecked ->
            isMaghribAdhanEnabled = isChecked
            saveBoolean(requireActivity(), isMaghribAdhanEnabled, "isMaghribAdhanEnabled")
            val notUtils = NotificationUtils()
            notUtils.setAllNotifications(requireActivity())
        }

        radioGroup?.setOnCheckedChangeListener { _radioGroup, checkedId ->
            var radioButton = requireActivity().findViewById<RadioButton>(checkedId)
            notificationSoundLength = radioButton.tag.toString().toInt()
            Log.i(TAG, "oooooo ${radioButton.tag}")
            saveInt(requireActivity(), notificationSoundLength, "notificationSoundLength")
            Log.i(TAG, "notificationSoundReaderIndex = $notificationSoundReaderIndex")
            Log.i(TAG, "notificationSoundLength = $notificationSoundLength")
        }

    }

    private fun showSoundAlert(){
        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val layoutView: View = inflater.inflate(R.layout.alert_notif_sound_layout, null)
        builder.setView(layoutView)
        val adhanSoundDialog = builder.create()
        adhanSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val adhanSound1btn = layoutView.findViewById<RadioButton>(R.id.adhan_sound1_rb)
        val adhanSound2btn = layoutView.findViewById<RadioButton>(R.id.adhan_sound2_rb)
        val adhanSound3btn = layoutView.findViewById<RadioButton>(R.id.adhan_sound3_rb)
        val adhanSound4btn = layoutView.findViewById<RadioButton>(R.id.adhan_sound4_rb)
        val adhanSound5btn = layoutView.findViewById<RadioButton>(R.id.adhan_sound5_rb)
        val okAlertBtn = layoutView.findViewById<Button>(R.id.finish_sounds_btn)

        // The default is 1 when nothing is stored; a stored value outside 1–5 leaves no reader
        // button checked.
        notificationSoundReaderIndex=loadInt(requireActivity(), "notificationSoundReaderIndex", 1)
        when(notificationSoundReaderIndex){
            1    -> adhanSound1btn.isChecked = true
            2    -> adhanSound2btn.isChecked = true
            3    -> adhanSound3btn.isChecked = true
            4    -> adhanSound4btn.isChecked = true
            5    -> adhanSound5btn.isChecked = true
        }

        // The click lambdas capture this var, so the OK and cancel handlers release whichever
        // preview player was created last.
        var mpp: MediaPlayer = MediaPlayer()

        // Each button sets the shared reader index before previewing, because soundTrying reads
        // that global rather than a parameter.
        adhanSound1btn.setOnClickListener {
            notificationSoundReaderIndex = 1
            mpp=soundTrying(mpp)
        }
        adhanSound2btn.setOnClickListener {
            notificationSoundReaderIndex = 2
            mpp=soundTrying(mpp)
        }
        adhanSound3btn.setOnClickListener {
            notificationSoundReaderIndex = 3
            mpp=soundTrying(mpp)
        }
        adhanSound4btn.setOnClickListener {
            notificationSoundReaderIndex = 4
            mpp=soundTrying(mpp)
        }
        adhanSound5btn.setOnClickListener {
            notificationSoundReaderIndex = 5
            mpp=soundTrying(mpp)
        }
        okAlertBtn.setOnClickListener {
            // The chosen reader is persisted only when OK is pressed. OK and cancelling both
            // release the preview player; cancelling saves nothing.
            saveInt(requireActivity().applicationContext, notificationSoundReaderIndex, "notificationSoundReaderIndex")

            mpp.release()
            adhanSoundDialog.dismiss()

        }

        adhanSoundDialog.setOnCancelListener {
            Log.i(TAG, "Alert Canciled")
            mpp.release()
        }

        adhanSoundDialog.show()
    }

    // Releases the previous player and plays the preview for the selected reader and length
    private fun soundTrying(old: MediaPlayer): MediaPlayer {
        var mpp = old
        Log.i(TAG, "notificationSoundReaderIndex = $notificationSoundReaderIndex")
        Log.i(TAG, "notificationSoundLength = $notificationSoundLength")

        // The previous preview is released first, so rapid clicks never leave two previews
        // playing.
        mpp.release()
        // With reader 3 and length 0, this plays adhanSoundsArr[3][0]. Reader numbers index rows
        // directly, so the dialog's buttons never reach row 0.
        mpp = MediaPlayer.create(
            requireActivity(),
            adhanSoundsArr[notificationSoundReaderIndex][notificationSoundLength]
        )

        // create already prepares the player, so start can follow at once.
        mpp.start()

        return mpp
    }

    @Throws(IOException::class)
    fun takeInputStream(inputStream: InputStream) {
        // The buffer holds 16384 bytes per read.
        val buffer = ByteArray(8 * 2048)
        var bytesRead: Int
        try {
            // create temp file that will hold byte array
            convertedFile = File.createTempFile(
                "convertedFile",
                ".mp3",
                requireActivity().getDir("filez", Context.MODE_PRIVATE)
            )
            val output: OutputStream = FileOutputStream(convertedFile)
            // read returns -1 at end of stream. Only the bytesRead bytes of each chunk are
            // written, so a short final read doesn't add stale buffer bytes.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
            output.close()
            // Playback starts only after the output is closed, so the file is complete when the
            // player opens it.
            playFile()
        } catch (e: Exception) {
            // Any failure while copying or playing is logged and swallowed, so callers see no
            // exception from this path.
            Log.e(TAG, e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Requires convertedFile to be set first, as takeInputStream does. It swaps in a fresh player
     * for that file and prepares it synchronously.
     */
    fun playFile() {
        try {
            val tempMp3: File = convertedFile!!
            val url = tempMp3.absolutePath
            // The old player is released and replaced instead of reused, because setDataSource
            // needs a player in its idle state.
            mp.release()
            mp = MediaPlayer()
            val fis = FileInputStream(convertedFile)
            fis.close()
            mp.setDataSource(url)
            Log.i(TAG, url)
            mp.prepare()

            mp.setOnPreparedListener { mp.start() }


        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, ex.toString())
            ex.printStackTrace()
        } catch (ex: IllegalStateException) {
            Log.e(TAG, ex.toString())
            ex.printStackTrace()
        } catch (ex: IOException) {
            Log.e(TAG, ex.toString())
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Only the file player is released here; preview players are released by the dialog's OK
        // and cancel handlers.
        mp.release()
        super.onDestroy()
    }
    /**
     * The two strings travel in the arguments bundle, which the framework keeps across fragment
     * recreation, and onCreate reads them back.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NotificationsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
