/*
 * Holds app-wide mutable state and helpers. Globals keeps the drawer views, the activity and the
 * current Gregorian and Hijri date fields, and top-level vars keep display settings, favourites
 * lists and adhan toggles. Drawer animation and detail navigation act on the views and activity
 * stored here, so those fields must be set first. Preference helpers read and write a private file
 * named "preferences", while the list helpers store JSON in the default preferences.
 * notificationsMainController loads the adhan toggles, then walks the selected city's prayer table
 * on a background thread and schedules one notification for each enabled prayer on each day.
 */
package iq.alkafeel.basrahprayers

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import iq.alkafeel.basrahprayers.alarmm.NotificationUtils
import iq.alkafeel.basrahprayers.alarmm.notCounter
import iq.alkafeel.basrahprayers.data.PrayersBasrah
import iq.alkafeel.basrahprayers.data.PrayersNajaf
import iq.alkafeel.basrahprayers.sections.DetailsFragment
import iq.alkafeel.basrahprayers.sections.isNewSound
import java.lang.reflect.Type

const val TAG = "bbbbbbbbbbbb"

class Globals {
    companion object {
        var mainDrawer : LinearLayout? = null
        var drawerBg : View? = null
        var fragmentActivity:FragmentActivity? = null
        var currentYear=0
        var currentMonth=0
        var currentDay=0
        var currentHYear =0
        var currentHMonth=0
        var currentHDay=0
        var currentHMonthName: String = ""
        const val maxNumberOfdays=21
        var currentDayofYear = 0
        /**
         * Only 0 picks the Basrah table in notificationsMainController, and any other value falls
         * through to the Najaf table.
         */
        var currentGov=0 //0 Basrah 1 Najaf
        val drawerItems:List<Int> = listOf(
            R.id.dr_btn_main ,R.id.dr_btn_taqeeb ,R.id.dr_btn_adya
            ,R.id.dr_btn_awqat  ,R.id.dr_btn_masbaha
            , R.id.dr_btn_adad ,R.id.dr_btn_monasabat ,R.id.dr_btn_mofadala
            ,R.id.dr_btn_bahth ,R.id.dr_btn_about,R.id.dr_btn_share
            ,R.id.dr_btn_settings,R.id.dr_btn_privacy
        )
    }
}

val fontTypeArr = listOf(R.font.stg ,R.font.datefont, R.font.jfl_at_req, R.font.myriad_arabic_bold, R.font.mtitle1, R.font.sadiqb, R.font.quran)

val islamicMonths:List<String> = listOf("محرم","صفر","ربيع الاول","ربيع الثاني",
    "جماد الاول","جماد الآخر","رجب","شعبان","رمضان",
    "شوال","ذو القعدة","ذو الحجة")

/**
 * Holds the target translationX of the last drawer animation: drawerAnimation sets it to 0 when
 * sliding in and back to 1400 otherwise.
 */
var amountToMoveRight = 1400F

var gStandardFontSize = 22
var gFontColor: String = "-16777216"
var gBgColor: String = "-1"
var gMainActivity: MainActivity? = null
var gFontType = 0
var gHijDayOffset = 0
/**
 * Copied from gStandardFontSize once at initialization, so later changes to the standard size are
 * not picked up here.
 */
var gFontSize=gStandardFontSize
var gFontSizeShifter = 7

/**
 * Any dir other than "in" counts as out. mainDrawer must be non-null, because the cast to
 * ViewGroup throws on null. The slide and fade animators start together with the same duration.
 */
fun drawerAnimation(dir:String,speed:Long=500L){
    Globals.apply {
        // The views are shown before sliding in so the motion can be seen; on the way out they
        // stay visible until the end listener hides them.
        if (dir == "in") {
            mainDrawer?.visibility = View.VISIBLE
            drawerBg?.visibility = View.VISIBLE
        }
        amountToMoveRight = if(dir == "in") 0F else 1400F
        val alphato = if(dir == "in") 1F else 0F
        ObjectAnimator.ofFloat(mainDrawer as ViewGroup, "translationX", amountToMoveRight).apply {
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the views only after an out animation, since for "in" the alpha target
                    // is 1.
                    if(alphato == 0F){
                        mainDrawer?.visibility = View.INVISIBLE
                        drawerBg?.visibility = View.INVISIBLE
                    }
                }
            })
            duration = speed
            start()
        }

        ObjectAnimator.ofFloat(drawerBg, "alpha", alphato).apply {
            duration = speed
            start()
        }

    }


}

/**
 * Sets isNewSound to true, then swaps the container for a DetailsFragment built from the file, the
 * name and the optional audio link, with slide animations; adding it to the back stack lets Back
 * undo the swap.
 */
fun detailsGoing(context: FragmentActivity, _detailsFile:String,_selectedTaqeebName:String,audioLink:String?){
    isNewSound = true
    context?.supportFragmentManager?.beginTransaction()?.apply {
        setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        replace(R.id.container, DetailsFragment.newInstance(_detailsFile,_selectedTaqeebName,audioLink))
        addToBackStack(null)
        commit()
    }
    Log.i(TAG, "I am going to details")
}

// region SaveAndLoadIntsStrings
fun saveStrings(context: Context, string: String,key: String){
    // The int, string and boolean helpers all share this private file, which is separate from the
    // default preferences used by the list helpers; apply() writes asynchronously.
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    sharedPref.edit().putString(key,string).apply()
}

fun loadString(context: Context, key: String,defaultVal: String): String {
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    // getString returns defaultVal when the key is absent, so the non-null assertion holds
    // whenever the default is non-null.
    return sharedPref.getString(key,defaultVal)!!
}

fun saveBoolean(context: Context, bol:Boolean,key: String){
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    sharedPref.edit().putBoolean(key,bol).apply()
}


fun loadInt(context: Context, key: String,defaultVal: Int): Int {
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    return sharedPref.getInt(key,defaultVal)
}

/**
 * This extension compiles to the same JVM signature as loadInt(Context, String, Int), so it needs
 * a distinct JVM name; it only delegates to that function.
 */
@JvmName("loadIntFrom")
fun Context.loadInt(key: String, defaultVal: Int): Int = loadInt(this, key, defaultVal)

fun saveInt(context: Context, i:Int,key: String) {
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    sharedPref.edit().putInt(key, i).apply()
}

fun loadBooleans(context: Context, key: String,defaultVal: Boolean): Boolean {
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    return sharedPref.getBoolean(key,defaultVal)
}
// endregion

// region Array List Data pipeline
var favTitles:java.util.ArrayList<String> = arrayListOf()
var favLinks:java.util.ArrayList<String> = arrayListOf()

/**
 * Stores the whole list as one JSON string under _key in the default preferences, not in the
 * "preferences" file.
 */
fun saveArrayList(list: java.util.ArrayList<String>, _key:String,_cntx:Context){
    val prefs = PreferenceManager.getDefaultSharedPreferences(_cntx)
    val editor = prefs.edit()
    val gson = Gson()
    val json = gson.toJson(list)
    editor.putString(_key, json)
    editor.apply()
}

fun loadArrayList(_cntx:Context, _key:String): java.util.ArrayList<String> {
    val prefs = PreferenceManager.getDefaultSharedPreferences(_cntx)
    val gson = Gson()
    val json = prefs.getString(_key, null)
    // The TypeToken keeps the generic element type for Gson, and a missing key yields a new empty
    // list rather than null.
    val type: Type = object :
        TypeToken<java.util.ArrayList<String?>?>() {}.type
    return if (json != null) {
        gson.fromJson(json, type)
    } else {
        arrayListOf()
    }
}
// endregion


// region Notifications Function
var notificationSoundLength = 0
var notificationSoundReaderIndex = 1
var isMorningAdhanEnabled = true
var isDohrAdhanEnabled = true
var isMaghribAdhanEnabled = true

/**
 * Clears notCounter and reloads the three toggles on the calling thread, then schedules on a new
 * thread, so the call returns before any notification is set. Example: for a table row of size 31
 * with all toggles on, days 1 to 30 give 90 setNotification calls.
 */
fun notificationsMainController(context: Context){
    Log.i(TAG, "Notifications are set ************")
    notCounter = 0
    isMorningAdhanEnabled = loadBooleans(context, "isMorningAdhanEnabled",true)
    isDohrAdhanEnabled = loadBooleans(context, "isDohrAdhanEnabled",true)
    isMaghribAdhanEnabled = loadBooleans(context, "isMaghribAdhanEnabled",true)

    Thread {
        Thread.sleep(100)
        if(Globals.currentGov == 0){
            PrayersBasrah.basrahPrayers.apply {
                // Each call passes the kind (0 fajr, 1 dohr, 2 maghrib), the time, then the inner
                // index j and the outer index i, in that order. Row 0 repeats day 1, so days
                // start at 1: as day 0 it would fall on the month before's last day.
                indices.forEach { i ->
                    (1 until this[i].size).forEach { j ->
                        if(isMorningAdhanEnabled)  NotificationUtils().setNotification(
                            0,
                            PrayersBasrah.basrahPrayers[i][j].fajr,
                            j,
                            i,
                            context
                        )
                        if(isDohrAdhanEnabled) NotificationUtils().setNotification(
                            1,
                            PrayersBasrah.basrahPrayers[i][j].dohr,
                            j,
                            i,
                            context
                        )
                        if(isMaghribAdhanEnabled) {
                            NotificationUtils().setNotification(
                                2,
                                PrayersBasrah.basrahPrayers[i][j].maghrib,
                                j,
                                i,
                                context
                            )
                        }
                    }
                }
            }
        }
        else{
            PrayersNajaf.najafPrayers.apply {
                // Runs the same loop as the Basrah branch over the Najaf table, with the same
                // argument order and the same first day.
                indices.forEach { i ->
                    (1 until this[i].size).forEach { j ->
                        if(isMorningAdhanEnabled)  NotificationUtils().setNotification(
                            0,
                            PrayersNajaf.najafPrayers[i][j].fajr,
                            j,
                            i,
                            context
                        )
                        if(isDohrAdhanEnabled) NotificationUtils().setNotification(
                            1,
                            PrayersNajaf.najafPrayers[i][j].dohr,
                            j,
                            i,
                            context
                        )
                        if(isMaghribAdhanEnabled) NotificationUtils().setNotification(
                            2,
                            PrayersNajaf.najafPrayers[i][j].maghrib,
                            j,
                            i,
                            context
                        )
                    }
                }
            }
        }
    }.start()

}
// endregion
