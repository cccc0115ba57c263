/*
 * Shows one text file from the app's assets on a details screen, with a favourite star, a share
 * action and, when an audio resource id is passed, a small player with play/pause, mute and a seek
 * bar. newInstance packs the asset path, header and optional audio id into the arguments, and
 * onCreate reads them back. onActivityCreated finds the views, sets up the player and the
 * listeners, then calls textLoading. The player is the top-level mediaPlayer, and isNewSound
 * decides whether audioPlaying builds a new one. positioning polls the play position into the seek
 * bar, and onPause and onDestroy pause the sound and cancel that polling.
 */
package iq.alkafeel.basrahprayers.sections

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.drawerAnimation
import iq.alkafeel.basrahprayers.favLinks
import iq.alkafeel.basrahprayers.favTitles
import iq.alkafeel.basrahprayers.fontTypeArr
import iq.alkafeel.basrahprayers.gBgColor
import iq.alkafeel.basrahprayers.gFontColor
import iq.alkafeel.basrahprayers.gFontSize
import iq.alkafeel.basrahprayers.gFontType
import iq.alkafeel.basrahprayers.loadArrayList
import iq.alkafeel.basrahprayers.loadInt
import iq.alkafeel.basrahprayers.saveArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * The one audio player of the details screens, shared so that a details screen made again reuses it.
 * isNewSound is set by whoever opens a details screen, which then makes a new player.
 */
var mediaPlayer: MediaPlayer? = null
var isNewSound = false

class DetailsFragment : Fragment() {

    /**
     * Asset path opened by textLoading, and also the link stored beside the title when the text is
     * made a favourite.
     */
    private var textFileUrl: String? = null
    private var headerParam: String? = null
    private var audioParam: String? = null
    private var detailsText: TextView? = null
    private var headerText: TextView? = null
    private var scroller: ScrollView? = null
    private var favBtn: ImageButton? = null
    private var shareBtn: ImageButton? = null
    private var playBtn: ImageButton? = null
    private var audioMuteBtn: ImageButton? = null
    /**
     * Holds only this fragment's toggles and starts false for each new fragment, while the shared
     * player keeps whatever volume was last set on it.
     */
    private var isAudioMuted = false
    /**
     * Raw resource id parsed from the audio argument and passed to MediaPlayer.create; stays 0
     * when there is no audio.
     */
    private var audioLink: Int? = 0
    var seekBar: SeekBar? = null
    private var playerLayout: LinearLayout? = null
    /**
     * Replaced by positioning on each call, because a cancelled Timer cannot take new tasks.
     */
    private var tmr = Timer()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys param1 to param3 must match the ones newInstance writes.
        arguments?.let {
            textFileUrl = it.getString("param1")
            headerParam = it.getString("param2")
            audioParam = it.getString("param3")
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(textFileUrl: String, header: String, audio: String?) =
                DetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", textFileUrl)
                        putString("param2", header)
                        // audio may be null, and onActivityCreated then hides the player layout.
                        putString("param3", audio)
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_details_audio, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up through the activity, so each id must be found in the activity's
        // view hierarchy at this point.
        detailsText = activity!!.findViewById(R.id.details_txt)
        headerText = activity!!.findViewById(R.id.header_txt)
        scroller = activity!!.findViewById(R.id.scrl)
        favBtn = activity!!.findViewById(R.id.menu_fav)
        shareBtn = activity!!.findViewById(R.id.menu_share)
        audioMuteBtn = activity!!.findViewById(R.id.vol_btn)
        playBtn = activity!!.findViewById(R.id.play_btn)
        seekBar = activity!!.findViewById(R.id.audio_prog_bar)
        playerLayout = activity!!.findViewById(R.id.audio_player_lay)


        // Load Audio if null make layout Gone
        if (audioParam == null || audioParam?.count() == 0) {
            playerLayout?.visibility = View.GONE
        } else {
            audioLink = audioParam?.toInt()
            audioPlaying()
        }
        Log.i(TAG, audioLink.toString())
        // ON FavBtn
        favBtn?.setOnClickListener {
            // Stored lists replace the in-memory ones only when stored titles exist, so an empty
            // store keeps the current lists.
            if (loadArrayList(activity!!, "favTitles").isNotEmpty()) {
                favTitles = loadArrayList(activity!!, "favTitles")
                favLinks = loadArrayList(activity!!, "favLinks")
            }
            // The tag holds the star state: "off" turns it on, and any other tag counts as on and
            // turns it off.
            if (it.tag == "off") {
                it.tag = "on"
                (it as ImageButton).setBackgroundResource(android.R.drawable.star_big_on)
                // Titles are the key, so a title already present is not added twice; the link is
                // appended at the same index so the two lists stay parallel.
                if (favTitles.indexOf(headerText!!.text.toString()) < 0) {
                    favTitles.add(headerText!!.text.toString())
                    favLinks.add(textFileUrl!!)
                    saveArrayList(favTitles, "favTitles", activity!!)
                    saveArrayList(favLinks, "favLinks", activity!!)
                }
            } else {
                it.tag = "off"
                (it as ImageButton).setBackgroundResource(android.R.drawable.star_big_off)
                if (favTitles.indexOf(headerText!!.text.toString()) > -1) {
                    // One index removes both entries, e.g. a title at index 2 drops the link at
                    // index 2.
                    val index = favTitles.indexOf(headerText!!.text.toString())
                    favTitles.removeAt(index)
                    favLinks.removeAt(index)
                    saveArrayList(favTitles, "favTitles", activity!!)
                    saveArrayList(favLinks, "favLinks", activity!!)
                }
            }
            Log.i(TAG, favTitles.toString())
        }

        //Share Text
        shareBtn?.setOnClickListener {
            shareString(detailsText?.text.toString())
        }
        textLoading()
    } // END On Activity Created

    fun shareString(str: String) {
        // Sound is paused before leaving for the share sheet, and the icon reset so it matches.
        mediaPlayer?.pause()
        playBtn?.setImageResource(R.drawable.ic_play_btn)
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT,
                    "$str\n.............. \n" +
                            " \u0627\u0631\u0633\u0644 \u0628\u0648\u0627\u0633\u0637\u0629 \u062a\u0637\u0628\u064a\u0642 \u0627\u0648\u0642\u0627\u062a \u0627\u0644\u0628\u0635\u0631\u0629 ")
        }

        // The chooser is titled with the shared text itself.
        activity!!.startActivity(Intent.createChooser(sharingIntent, str))

    }

    private fun textLoading() {
        // Font type and size are reloaded from stored values on each call, defaulting to 0 and 22;
        // the stored type must be a valid index into fontTypeArr.
        detailsText?.setTextColor(gFontColor.toInt())
        scroller?.setBackgroundColor(gBgColor.toInt())
        gFontType = activity!!.loadInt("gFontType", 0)
        val font = ResourcesCompat.getFont(activity!!, fontTypeArr[gFontType])
        detailsText?.typeface = font
        gFontSize = activity!!.loadInt("gFontSize", 22)
        detailsText?.textSize = gFontSize.toFloat()
        try {
            val inputStream = activity!!.assets.open(textFileUrl!!)
            val str = inputStream.bufferedReader().use { i -> i.readText() }
            requireView().findViewById<TextView>(R.id.header_txt).text = headerParam
            detailsText?.text = str
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.header_txt).text = headerParam
            detailsText?.text = ""
            Log.i(TAG, "Error JSON $e")
        }

        // Compares with the header just set, and only ever turns the star on, never off.
        if (favTitles.indexOf(headerText!!.text.toString()) > -1) {
            favBtn?.tag = "on"
            favBtn?.setBackgroundResource(android.R.drawable.star_big_on)
        }
        requireView().findViewById<ImageButton>(R.id.menu_drawer_btn).setOnClickListener {
            drawerAnimation("in")
        }
    }

    private fun audioPlaying() {
        Log.i(TAG, "isNewSound = $isNewSound")
        // Without isNewSound the shared player is reused, keeping its position and state from the
        // previous screen.
        if (isNewSound) {
            mediaPlayer = MediaPlayer.create(activity!!, audioLink!!)
        }
        // Cleared so later calls and the check in onResume reuse this player.
        isNewSound = false
        // Mute Or Not
        audioMuteBtn?.setOnClickListener {
            if (isAudioMuted) {
                mediaPlayer?.setVolume(1.0f, 1.0f)
                audioMuteBtn?.setBackgroundResource(R.drawable.ic_vol_on)
                isAudioMuted = false
            } else {
                isAudioMuted = true
                mediaPlayer?.setVolume(0.0f, 0.0f)
                audioMuteBtn?.setBackgroundResource(R.drawable.ic_vol_off)
            }
        }
        // Play , Pause
        playBtn?.setOnClickListener {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer?.pause()
                    (it as ImageButton).setImageResource(R.drawable.ic_play_btn)
                } else {
                    // Each start restarts the polling, since it stops itself once playback is not
                    // running.
                    mediaPlayer?.start()
                    (it as ImageButton).setImageResource(R.drawable.ic_pause_btn)
                    // Positining Seek bar
                    positioning()
                }
            }
        }
        // On Completed
        mediaPlayer?.setOnCompletionListener {
            // The play icon is not reset here; the polling sees playback stopped and cancels
            // itself.
            mediaPlayer?.pause()
        }
        // SeekBar
        seekBar?.progress = 0
        // Max is the duration in milliseconds, so progress and seekTo share units: a 90000 ms
        // sound with the thumb halfway seeks to 45000.
        seekBar?.max = mediaPlayer!!.duration
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Log.i(TAG, "CHANGED2")

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            // Seeking happens only when the thumb is released, not while dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer?.seekTo(seekBar.progress)
                        Log.i(TAG, "DID SEEKING")
                    } catch (e: Exception) {
                        Log.i(TAG, "ERROR SEEKING $e")
                    }
                }
            }

        })
        //END Seekbar


    }


    override fun onPause() {
        mediaPlayer?.pause()
        playBtn?.setImageResource(R.drawable.ic_play_btn)
        // Stops polling so the seek bar is not updated while the screen is paused.
        tmr.cancel()
        super.onPause()
    }

    override fun onResume() {
        // Rerun so font and colour changes made elsewhere show when the screen returns.
        textLoading()
        if (!isNewSound) {
            // Restarts polling for a reused player; if it is not playing, the first tick cancels
            // the task.
            positioning()
        } else {
            // A set isNewSound means the next details screen will build its own player, so this
            // one is freed.
            mediaPlayer?.release()
            mediaPlayer = null
        }
        super.onResume()
    }

    override fun onDestroy() {
        Log.i(TAG, "I am Destroied")
        mediaPlayer?.pause()
        playBtn?.setImageResource(R.drawable.ic_play_btn)
        tmr.cancel()
        super.onDestroy()
    }

    //Seeking Positioning
    fun positioning() {
        // Set again because a reused player may not match the max this seek bar was given.
        seekBar?.max = mediaPlayer!!.duration
        // A cancelled Timer cannot schedule again, and onPause cancels tmr, so a new one is made
        // on each call, after the previous one is cancelled so that onPause stops all polling.
        tmr.cancel()
        tmr = Timer()
        try {
            // First tick after 100 ms, then every 200 ms; work is posted to the UI thread because
            // it touches views.
            tmr.schedule(object : TimerTask() {
                override fun run() {
                    activity!!.runOnUiThread(Runnable {
                        try {
                            if (seekBar != null) {
                                seekBar!!.progress = mediaPlayer!!.currentPosition
                            }
                            if (!mediaPlayer!!.isPlaying) {
                                // This cancels only the task, not tmr; the timer's thread ends
                                // when tmr.cancel runs in the next positioning, onPause or
                                // onDestroy.
                                cancel()
                                Log.i(TAG, "Sound is over")
                            }
                        } catch (e: Exception) {
                            // Catches failures such as a null or released player, and stops the
                            // task instead of retrying.
                            Log.i(TAG, "Error Audio seeking $e")
                            cancel()
                        }

                    })
                }
            }, 100, 200)

        } catch (e: Exception) {
            Log.i(TAG, "Error Audio seeking 2222 $e")
        }
    }


}
