/*
 * Runs the main screen of a prayer-times app. It loads saved preferences into shared globals and
 * wires a side drawer, a four-button lower navbar and a Basrah/Najaf city chooser. It then shows
 * the Gregorian and Hijri dates, the Hijri day's occasion and the day's prayer times for the saved
 * city. Tab and drawer screens are fragments placed in R.id.container. Each navbar button's
 * background colour doubles as its selected flag, and curLocation and isNowAfragmentOn record
 * where the user is so that onBackPressed can choose its step. starting() must run before
 * prayerTimesSetting() reads currentDay and currentMonth, because it is what sets them for the
 * shown date.
 */
package iq.alkafeel.basrahprayers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.icu.util.IslamicCalendar
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import iq.alkafeel.basrahprayers.Globals.Companion.currentDay
import iq.alkafeel.basrahprayers.Globals.Companion.currentGov
import iq.alkafeel.basrahprayers.Globals.Companion.currentHDay
import iq.alkafeel.basrahprayers.Globals.Companion.currentHMonth
import iq.alkafeel.basrahprayers.Globals.Companion.currentHMonthName
import iq.alkafeel.basrahprayers.Globals.Companion.currentHYear
import iq.alkafeel.basrahprayers.Globals.Companion.currentMonth
import iq.alkafeel.basrahprayers.Globals.Companion.currentYear
import iq.alkafeel.basrahprayers.Globals.Companion.drawerBg
import iq.alkafeel.basrahprayers.Globals.Companion.drawerItems
import iq.alkafeel.basrahprayers.Globals.Companion.mainDrawer
import iq.alkafeel.basrahprayers.alarmm.NotificationService
import iq.alkafeel.basrahprayers.alarmm.NotificationUtils
import iq.alkafeel.basrahprayers.data.Occasions
import iq.alkafeel.basrahprayers.data.PrayerDay
import iq.alkafeel.basrahprayers.data.PrayersBasrah
import iq.alkafeel.basrahprayers.data.PrayersNajaf
import iq.alkafeel.basrahprayers.sections.AboutFragment
import iq.alkafeel.basrahprayers.sections.AdiaFragment
import iq.alkafeel.basrahprayers.sections.DetailsFragment
import iq.alkafeel.basrahprayers.sections.FavouriteFragment
import iq.alkafeel.basrahprayers.sections.MasbahaFragment
import iq.alkafeel.basrahprayers.sections.MonasabatFragment1
import iq.alkafeel.basrahprayers.sections.PrayerCounterFragment1
import iq.alkafeel.basrahprayers.sections.SearchFragment
import iq.alkafeel.basrahprayers.sections.SettingsFragment
import iq.alkafeel.basrahprayers.sections.TageebatFragment

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity() {

    /**
     * Panel holding the two city buttons; it stays visible until a city is saved, and the
     * menu-dots button toggles it afterwards.
     */
    private var chooseGoverBox: LinearLayout? = null
    private var drawerBtn: ImageButton? = null
    private var najafChoosingBtn: Button? = null
    private var basrahChoosingBtn: Button? = null
    private var lowerNavFavBtn: ImageButton? = null
    private var lowerNavDoaBtn: ImageButton? = null
    private var lowerNavTaqeebBtn: ImageButton? = null
    private var lowerNavHomeBtn: ImageButton? = null
    /**
     * Filled in onCreate after the listeners for the drawer items are set; resetNavBtnsColors
     * walks it, so a call before that point paints nothing.
     */
    private var allNavBtnsArr: List<ImageButton?> = emptyList()

    /**
     * Set to "home", "fav", "doa" or "taq" by the navbar handlers; onBackPressed only checks
     * whether it equals "home".
     */
    private var curLocation: String = "home"
    /**
     * True while a navbar tab fragment is on screen. Fragments opened from the drawer leave it
     * unchanged, which lets the back button pop them through the back stack.
     */
    private var isNowAfragmentOn: Boolean=false

    /**
     * Day offset of the shown date from today, added to both calendars in starting(). Pressing
     * next twice gives 2, so the screen shows the day after tomorrow; negative values step back.
     */
    private var dayShifting: Int = 0

    private var cityNameText : TextView? = null
    private var containerUp : ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // Stores this instance in the global gMainActivity before any other setup runs.
        gMainActivity = this
        // Runs on every creation, so the system exemption prompt keeps appearing until the app is
        // exempt.
        checkBatteryOptimization(this)

        chooseGoverBox = findViewById(R.id.choose_gov_lay)

        drawerBtn = findViewById(R.id.drawer_btn)
        mainDrawer = findViewById(R.id.drawer)
        drawerBg = findViewById(R.id.drawer_bg)

        lowerNavFavBtn = findViewById(R.id.nav_fav_btn)
        lowerNavDoaBtn = findViewById(R.id.nav_doa_btn)
        lowerNavTaqeebBtn = findViewById(R.id.nav_taqeeb_btn)
        lowerNavHomeBtn = findViewById(R.id.nav_home_btn)

        containerUp = findViewById(R.id.container_up)

        cityNameText = findViewById(R.id.city_name_txt)
        najafChoosingBtn = findViewById(R.id.najaf_choose_btn)
        basrahChoosingBtn = findViewById(R.id.basrah_choose_btn)


        // The third argument to each load call is the value used when nothing has been saved yet.
        gFontType = loadInt(this , "gFontType" , 0)

        isMorningAdhanEnabled = loadBooleans(this , "isMorningAdhanEnabled" , true)
        isDohrAdhanEnabled = loadBooleans(this , "isDohrAdhanEnabled" , true)
        isMaghribAdhanEnabled = loadBooleans(this , "isMaghribAdhanEnabled" , true)

        notificationSoundLength = loadInt(this , "notificationSoundLength" , 0)
        notificationSoundReaderIndex = loadInt(this , "notificationSoundReaderIndex" , 1)

        Log.i(TAG, "notificationSoundReaderIndex = $notificationSoundReaderIndex")
        Log.i(TAG, "notificationSoundLength = $notificationSoundLength")

        // default black
        gFontColor = loadString(this , "gFontColor" , "-16777216")

        // The -1 default marks "no city chosen": in that case the chooser and its backdrop stay
        // visible. A saved 0 shows the Basrah caption, and any other value shows the Najaf
        // caption.
        if(loadInt(this , "currentGov" , -1)>-1){

            findViewById<FrameLayout>(R.id.gov_bg_flay).visibility = View.GONE

            currentGov = loadInt(this , "currentGov" , 0)
            chooseGoverBox?.visibility = View.INVISIBLE

            if(currentGov == 0){
                cityNameText?.let {
                    it.setText(
                        "لمدينة البصرة و ضواحيها"
                    )
                }
            }else{
                cityNameText?.let {
                    it.setText(
                        "لمدينة النجف و ضواحيها"
                    )
                }
            }
        }else{
            chooseGoverBox?.visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.gov_bg_flay).visibility = View.VISIBLE

        }

        // default white
        gBgColor = loadString(this , "gBgColor" , "-1")
        // With the slider at its default of 1, the size is gStandardFontSize plus one
        // gFontSizeShifter step.
        gFontSize = gStandardFontSize+loadInt(this , "seekBarValue" , 1)*gFontSizeShifter
        // The favourite lists are replaced only when a non-empty saved title list exists;
        // otherwise favTitles and favLinks keep their current contents.
        if (loadArrayList(this , "favTitles").isEmpty()){
            // ignore assigning
        }else{
            favTitles = loadArrayList(this , "favTitles")
            favLinks = loadArrayList(this , "favLinks")
        }

        // Both drawer views start hidden, and drawerAnimation("out") leaves the drawer in its
        // closed position.
        findViewById<LinearLayout>(R.id.drawer)?.visibility = View.INVISIBLE
        drawerBg?.visibility = View.INVISIBLE


        drawerAnimation("out")

        drawerBtn?.setOnClickListener {
            drawerAnimation("in")
        }
        drawerBg?.setOnClickListener {
            drawerAnimation("out")
        }

        // drawerItems holds layout ids. Each id's position in that list, looked up on every click,
        // chooses the action below.
        for (currentItem in drawerItems) {
            findViewById<LinearLayout>(currentItem).setOnClickListener {
                val indexNumber = drawerItems.indexOf(currentItem)
                // A transaction is begun for every item, even though only the fragment-opening
                // branches add a replace to it.
                val secondFragTransaction = supportFragmentManager.beginTransaction()
                secondFragTransaction?.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left
                )
                // Indexes 0 and 3 go home, and 1, 2 and 7 click a navbar button so that tab
                // colours and curLocation change in one place. 4, 5, 6, 8, 9 and 11 open a
                // fragment, 10 shares the app and 12 opens a web page.
                when (indexNumber) {
                    0 -> {
                        removeAllFragments()
                        resetNavBtnsColors()
                        // removeAllFragments paints the home button as selected, and
                        // resetNavBtnsColors then clears it. Because of that order, performClick
                        // finds home unselected and its handler runs instead of returning early.
                        findViewById<LinearLayout>(R.id.lower_navbar).findViewById<ImageButton>(R.id.nav_home_btn)
                            .performClick()
                    }
                    1 -> {
                        findViewById<LinearLayout>(R.id.lower_navbar).findViewById<ImageButton>(R.id.nav_taqeeb_btn)
                            .performClick()
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.lower_navbar).findViewById<ImageButton>(R.id.nav_doa_btn)
                            .performClick()
                    }
                    3 -> {
                        removeAllFragments()
                        resetNavBtnsColors()
                        findViewById<LinearLayout>(R.id.lower_navbar).findViewById<ImageButton>(R.id.nav_home_btn)
                            .performClick()
                    }
                    4 -> {
                        // This branch leaves isNowAfragmentOn unchanged, so if it was false the
                        // back button pops this screen through super.onBackPressed.
                        secondFragTransaction?.replace(
                            R.id.container,
                            MasbahaFragment.newInstance("", "")
                        )
                    }
                    5 -> {
                        secondFragTransaction?.replace(
                            R.id.container,
                            PrayerCounterFragment1.newInstance("", "")
                        )
                    }
                    6 -> {
                        secondFragTransaction?.replace(
                            R.id.container,
                            MonasabatFragment1.newInstance("", "")
                        )
                    }
                    7 -> {
                        findViewById<LinearLayout>(R.id.lower_navbar).findViewById<ImageButton>(R.id.nav_fav_btn)
                            .performClick()
                    }
                    8 -> {
                        secondFragTransaction?.replace(
                            R.id.container,
                            SearchFragment.newInstance("", "")
                        )
                    }
                    9 -> {
                        secondFragTransaction?.replace(
                            R.id.container,
                            AboutFragment.newInstance("", "")
                        )
                    }
                    10 -> {
                        shareApp()
                    }
                    11 -> {
                        secondFragTransaction?.replace(
                            R.id.container,
                            SettingsFragment.newInstance("", "")
                        )
                    }
                    12 -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://policy.example/privacy_policy_al_basra_times.html")
                            )
                        )
                    }
                    else -> {
                        // ignoring
                    }
                }
                // Every branch reaches this point, so the back stack gets an entry whether or not
                // the transaction holds a replace.
                secondFragTransaction?.addToBackStack(null)
                secondFragTransaction?.commit()
                // The drawer closes after any item, including share and the external page.
                drawerAnimation("out")

            }
        }

        // Order does not matter here; the list is only used to clear colours.
        allNavBtnsArr = listOf(lowerNavDoaBtn , lowerNavFavBtn , lowerNavHomeBtn , lowerNavTaqeebBtn)

        // The cast needs a plain-colour background, since the button's colour is its selected
        // flag. Tapping the tab that is already selected does nothing.
        lowerNavFavBtn?.setOnClickListener {

            val co:ColorDrawable = it.background as ColorDrawable
            val buttonColor : Int = co.color
            if(buttonColor == ContextCompat.getColor(this , R.color.selected_nav_btn)){
                // ignore it
            }else{
                curLocation = "fav"
                // Tab fragments are not added to the back stack, so back does not pop them;
                // onBackPressed sends the user home instead.
                val secondFragTransaction = supportFragmentManager.beginTransaction()
                secondFragTransaction?.setCustomAnimations(R.anim.enter_from_right , R.anim.exit_to_left)
                secondFragTransaction?.replace(R.id.container, FavouriteFragment.newInstance("" , ""))
                // All buttons are cleared first, then only the tapped one is painted selected.
                resetNavBtnsColors(it as ImageButton?)
                it.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))
                secondFragTransaction?.commit()
                isNowAfragmentOn = true
            }

           }

        lowerNavDoaBtn?.setOnClickListener {

            val co:ColorDrawable = it.background as ColorDrawable
            val buttonColor : Int = co.color
            if(buttonColor == ContextCompat.getColor(this , R.color.selected_nav_btn)){
                // ignore it
            }else {
                curLocation = "doa"
                val secondFragTransaction = supportFragmentManager.beginTransaction()
                secondFragTransaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                secondFragTransaction?.replace(R.id.container, AdiaFragment.newInstance("", ""))
                resetNavBtnsColors(it as ImageButton?)
                it.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))
                secondFragTransaction?.commit()
                isNowAfragmentOn = true
            }
        }

        lowerNavTaqeebBtn?.setOnClickListener {

            val co:ColorDrawable = it.background as ColorDrawable
            val buttonColor : Int = co.color
            if(buttonColor == ContextCompat.getColor(this , R.color.selected_nav_btn)){
                // ignore it
            }else {
                curLocation = "taq"
                val secondFragTransaction = supportFragmentManager.beginTransaction()
                secondFragTransaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                secondFragTransaction?.replace(R.id.container, TageebatFragment.newInstance("", ""))
                resetNavBtnsColors(it as ImageButton?)
                it.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))
                secondFragTransaction?.commit()

                isNowAfragmentOn = true
            }
        }

        // Home starts out selected, so tapping it first does nothing until another tab has been
        // chosen.
        lowerNavHomeBtn?.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))
        lowerNavHomeBtn?.setOnClickListener {

            val co:ColorDrawable = it.background as ColorDrawable
            val buttonColor : Int = co.color
            if(buttonColor == ContextCompat.getColor(this , R.color.selected_nav_btn)){
                // ignore it
            }else {


                curLocation = "home"
                resetNavBtnsColors(it as ImageButton?)
                it.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))

                // Removing every fragment uncovers the main screen's dates and times, which sit
                // outside the container.
                removeAllFragments()

                isNowAfragmentOn = false
            }
        }

        findViewById<ImageButton>(R.id.menu_dots).setOnClickListener {
            if(chooseGoverBox?.visibility == View.INVISIBLE){
                chooseGoverBox?.visibility = View.VISIBLE
            }else{
                chooseGoverBox?.visibility = View.INVISIBLE

            }
        }

        // Saves 0 as the city, hides the chooser and reschedules notifications for the new city;
        // any exception is shown as toasts. prayerTimesSetting runs either way and re-reads the
        // city from preferences.
        basrahChoosingBtn?.setOnClickListener {
            try {
                currentGov = 0
                saveInt(this , currentGov , "currentGov")
                chooseGoverBox?.visibility = View.INVISIBLE

                findViewById<FrameLayout>(R.id.gov_bg_flay).visibility = View.GONE

                cityNameText?.let {
                    it.setText(
                        "لمدينة البصرة و ضواحيها"
                    )
                }
                NotificationUtils().setAllNotifications(this)
            }catch (e:Exception){
                Toast.makeText(this , "1" , Toast.LENGTH_SHORT).show()
                Toast.makeText(this , e.toString() , Toast.LENGTH_LONG).show()
            }

            prayerTimesSetting()

        }
        // Same steps as the Basrah button with city 1; the save comes after the views are hidden,
        // which changes nothing, because prayerTimesSetting runs only afterwards.
        najafChoosingBtn?.setOnClickListener {
            try {
                currentGov = 1
                chooseGoverBox?.visibility = View.INVISIBLE

                findViewById<FrameLayout>(R.id.gov_bg_flay).visibility = View.GONE
                saveInt(this , currentGov , "currentGov")
                cityNameText?.let { it.setText("لمدينة النجف و ضواحيها") }
                NotificationUtils().setAllNotifications(this)
            }catch (e:Exception){
                Toast.makeText(this , "2" , Toast.LENGTH_SHORT).show()
                Toast.makeText(this , e.toString() , Toast.LENGTH_LONG).show()
            }
            prayerTimesSetting()

        }


        // At startup, notifications are scheduled only when a city has already been saved;
        // otherwise they wait for the chooser.
        if(loadInt(this , "currentGov" , -1)>-1){
            NotificationUtils().setAllNotifications(this)
        }

        val c = Calendar.getInstance()
        val currentTime: Long = c.timeInMillis

        val n = loadString(this , "lastSaveTime" , "1000").toLong()

        val ldiff = currentTime - n
        val nOfDays = TimeUnit.DAYS.convert(ldiff, TimeUnit.MILLISECONDS)

        // Fills in the dates, the occasion and the prayer times for today (dayShifting is still
        // 0).
        starting()

    }

    /**
     * removes all fragments from the fragment manager
     */
    private fun removeAllFragments() {
        // Each fragment is removed in its own transaction and committed at once, and none of these
        // removals goes on the back stack. The home button is then painted selected even when the
        // caller clears it afterwards.
        Log.i(TAG, "All Fragments Are removing")
        //Remove every fragment in the fragmentManager
        for (fragment in this.supportFragmentManager.fragments) {
            if(fragment!=null) {
                this.supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }

        lowerNavHomeBtn?.setBackgroundColor(ContextCompat.getColor(this ,R.color.selected_nav_btn))

    }

    /**
     * Paints every button in allNavBtnsArr with hidden_btn so that none reads as selected; callers
     * then paint the chosen one.
     */
    private fun resetNavBtnsColors(imageButton: ImageButton? = null) {
        for (i in allNavBtnsArr) {
            i?.setBackgroundColor(ContextCompat.getColor(this , R.color.hidden_btn))
        }
    }

    /**
     * Builds a text/plain send intent whose subject is the app name and whose body is an
     * invitation line plus a store link, then shows the system chooser. Any exception is caught
     * with no message.
     */
    fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.app_name)
            )
            var shareMessage =
                "\nادعوك لتجربة تطبيق ${resources.getString(R.string.app_name)}\nعبر الرابط التالي:\n\n"
            shareMessage =
                "${shareMessage}https://play.google.com/store/apps/details?id=iq.alkafeel.basrahprayers"
            // trimIndent drops blank first and last lines, so the message's leading newline is
            // removed before sending.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.trimIndent())
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    " تطبيق مواقيت البصرة"
                )
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Recomputes everything for the shown date. It is called from onCreate, onResume and the
     * next/previous date buttons.
     */
    fun starting(){

        var todayEvent = "لا توجد مناسبات لهذا اليوم"

        val calendar = Calendar.getInstance()
        // Calendar handles month and year rollover when dayShifting crosses a boundary. MONTH is
        // zero-based, so March reads 2 and is stored as 3.
        calendar.add(Calendar.DAY_OF_YEAR, dayShifting)
        currentDay = calendar[Calendar.DAY_OF_MONTH]
        currentMonth = calendar[Calendar.MONTH] + 1
        currentYear = calendar[Calendar.YEAR]

        // No zero padding: the fifth of March shows as year/3/5.
        var formattedDate = "$currentYear/$currentMonth/$currentDay"
        findViewById<TextView>(R.id.eng_date_txt).setText(formattedDate)


        // Re-read on every call, so a Hijri correction changed in settings shows up when the
        // screen resumes.
        gHijDayOffset = loadInt(this , "gHijDayOffset" , 0)

        // Arabic Date
        val arabicDate = IslamicCalendar(Locale.getDefault())
        // The user's Hijri correction and the browsing offset are both added as whole days to the
        // current moment in the ICU Islamic calendar.
        arabicDate.add(Calendar.DAY_OF_YEAR, gHijDayOffset)
        arabicDate.add(Calendar.DAY_OF_YEAR, dayShifting)


        currentHDay = arabicDate[Calendar.DAY_OF_MONTH]
        // Zero-based, so it indexes islamicMonths and Occasions.occasionsArr directly.
        currentHMonth = arabicDate[Calendar.MONTH]
        currentHMonthName = islamicMonths[currentHMonth]

        currentHYear = arabicDate[Calendar.YEAR]

        Log.i(TAG, "================= $currentHMonth  : $currentHDay")


        var arabicDateString = "$currentHDay/$currentHMonthName/$currentHYear"
        findViewById<TextView>(R.id.arabic_date_txt).setText(arabicDateString)

        // Reassigned on every call; each assignment replaces the previous listener, so one tap
        // moves the date by exactly one day.
        findViewById<ImageButton>(R.id.next_date_btn).setOnClickListener{
            dayShifting ++
            this.starting()
        }
        findViewById<ImageButton>(R.id.prev_date_btn).setOnClickListener{
            dayShifting --
            this.starting()
        }

        // Set before the occasion lookup, whose month-end branches return early.
        prayerTimesSetting()

        try {
            calendar.add(Calendar.DAY_OF_YEAR, 1)

            // This is the shown Hijri day plus one, gHijDayOffset and dayShifting included.
            var nextArabicDate = arabicDate.clone() as IslamicCalendar

            nextArabicDate.add(Calendar.DAY_OF_YEAR, 1)

            // occasionsArr is indexed by Hijri month and keyed by day strings, with "-1" reserved
            // for the month-end event. A missing "-1" key throws here, and the catch below handles
            // it.
            val chosenMonthDayArr = Occasions.occasionsArr[arabicDate[Calendar.MONTH]]["-1"] ?: error("")

            // the "-1" entry is shown on the last day of the month
            var msg = (chosenMonthDayArr[0]).toString()

            if(msg.length>0){
                // On day 29 the month-end event shows when the next day's date is below 30,
                // meaning the month has 29 days. On day 30 it always shows. Returning skips the
                // per-day lookup.
                if(nextArabicDate[Calendar.DAY_OF_MONTH] < 30 && currentHDay == 29){

                    Log.i(TAG, "Before Last day = $msg")

                    // Example: the shown day is 29 and the next day reads 1, so the month has 29
                    // days, and this event replaces the per-day lookup.
                    todayEvent = msg

                    findViewById<TextView>(R.id.today_event_txt).text= "* $todayEvent"


                    return
                }else if(currentHDay == 30){

                    Log.i(TAG, "In Last day = $msg")
                    todayEvent = msg

                    findViewById<TextView>(R.id.today_event_txt).text= "* $todayEvent"

                    return

                }
            }

        }catch (e:Exception) {
            // On any failure above, the default text is shown without the "* " prefix, and the
            // per-day lookup still runs.
            findViewById<TextView>(R.id.today_event_txt).text= todayEvent

            }

        try {
            // The key is the day number as text, such as "15". A day with no entry gives null,
            // which leaves the default message in place.
            var dayOccasions = Occasions.occasionsArr[currentHMonth]["${currentHDay}"]

            dayOccasions?.let {
                todayEvent = (dayOccasions[0]).toString()
            }

        }catch (e:Exception){
            // ignore
        }
        // Always prefixed with "* ", including when the default no-occasion text is kept.
        findViewById<TextView>(R.id.today_event_txt).text= "* $todayEvent"


    }

    /**
     * Re-reads the city from preferences, where the default 0 selects the Basrah table. Each table
     * is a list of months, and each month is a list of PrayerDay entries. Rows are picked by
     * currentMonth minus one and by currentDay, both set by starting(). Any exception, such as an
     * index out of range, is shown as toasts and leaves the old texts on screen.
     */
    fun prayerTimesSetting(){
        try {

            var time : List<List<PrayerDay>> = emptyList()
            currentGov = loadInt(this , "currentGov" , 0)
            time = if(currentGov == 0){
                PrayersBasrah.basrahPrayers

            }else{
                PrayersNajaf.najafPrayers
            }

            val dohr = time.get(currentMonth - 1)[currentDay].dohr
            val holderSplited = dohr.split(":")
            // The hour decides the midday suffix: "11:58" gives the morning marker, while "12:05"
            // gives the evening one. Fajr and sunrise always get the morning marker, and maghrib
            // and midnight always get the evening one.
            val dohrHolder = holderSplited[0].toInt()
            var dohrPostfix = if(dohrHolder < 12){
                "ص"
            }else{
                "م"
            }
            findViewById<TextView>(R.id.subhtime_txt).setText("${time.get(currentMonth - 1)[currentDay].fajr + " ص"}")
            findViewById<TextView>(R.id.shoroqtime_txt).setText("${time.get(currentMonth - 1)[currentDay].shoroq + " ص"}")
            findViewById<TextView>(R.id.dohrtime_txt).setText("${dohr + " $dohrPostfix "}")
            findViewById<TextView>(R.id.maghribtime_txt).setText("${time.get(currentMonth - 1)[currentDay].maghrib + " م"}")
            findViewById<TextView>(R.id.midnighttime_txt).setText("${time.get(currentMonth - 1)[currentDay].midnight + " م"}")

        }catch (e:Exception){
            Toast.makeText(this , "4" , Toast.LENGTH_SHORT).show()
            Toast.makeText(this , e.toString() , Toast.LENGTH_LONG).show()
        }

    }

    override fun onBackPressed() {

// Counts the fragments currently attached, not the entries on the back stack.
val size = supportFragmentManager.fragments.size
        Log.i(TAG, size.toString())

        // mainDrawer is assigned in onCreate; the !! throws if it is still null.
        if(Globals.mainDrawer!!.visibility == View.VISIBLE){
            drawerAnimation("out")
        }else{
            // Back order: close the drawer; else pop a drawer-opened fragment or a details screen
            // opened over a tab's list; else return from a tab to home; else ask to quit.
            if (size > 0 && (isNowAfragmentOn == false || supportFragmentManager.fragments.any { it is DetailsFragment })) {
                // Example: a tab is open with no DetailsFragment, so isNowAfragmentOn is true and
                // this branch is skipped; the user goes home below instead.
                super.onBackPressed() //default back handling, pops the back stack
            } else {
                if(curLocation != "home"){
                    curLocation = "home"
                    resetNavBtnsColors()
                    lowerNavHomeBtn?.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))

                    removeAllFragments()

                    isNowAfragmentOn = false

                }else{
                    // Reached only on the home screen when nothing above applies.
                    showQuitAlert()
                }

            }

        }
    }

    override fun onResume() {

        // starting runs before super.onResume, so the date display also picks up a new day after
        // the app comes back from the background.
        starting()
        super.onResume()

    }
    /**
     * Shows a title-less dialog built from alert_quit_app_layout; yes closes it and finishes the
     * activity, while no only closes it.
     */
    private fun showQuitAlert() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.alert_quit_app_layout, null)
        dialogBuilder.setView(dialogView)


        val dialog =  dialogBuilder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Views
        val yesR = dialogView.findViewById<Button>(R.id.quit_yes_btn)
        val noR = dialogView.findViewById<Button>(R.id.quit_no_btn)

        yesR.setOnClickListener { dialog.dismiss()
            finish()

        }

        noR.setOnClickListener { dialog.dismiss() }

        dialog.show()

    }

    /**
     * Sends the user home exactly as the home button's handler does, and returns early if home is
     * already selected.
     */
    private fun homing() {

        val co: ColorDrawable = lowerNavHomeBtn?.background as ColorDrawable
        val buttonColor: Int = co.color
        if(buttonColor == ContextCompat.getColor(this , R.color.selected_nav_btn)){
            return
        }
        curLocation = "home"
        resetNavBtnsColors()
        lowerNavHomeBtn?.setBackgroundColor(ContextCompat.getColor(this , R.color.selected_nav_btn))
        removeAllFragments()
        isNowAfragmentOn = false

    }

    /**
     * Holds a partial wake lock while it starts NotificationService. It forwards the "type" and
     * "timestamp" extras from the intent that launched this activity, defaulting them to 0.
     */
    fun notifyTesting() {
        // Get PowerManager service to keep device awake briefly
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "AlarmReceiver:tag"
        )
        wakeLock.acquire()

        // Create intent for the service
        val i = Intent(this, NotificationService::class.java)
        // Forward the notification type and timestamp from the intent
        i.putExtra("type", intent.getIntExtra("type", 0))
        i.putExtra("timestamp", intent.getLongExtra("timestamp", 0L))

        // Start the service
        this.startService(i)

        // Release the wake lock
        wakeLock.release()
    }

    /**
     * If the system does not yet exempt this package from battery optimization, it opens the
     * system request screen for this package.
     */
    fun checkBatteryOptimization(mContext: Context) {
        val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = mContext.packageName

        // Ask the user to disable battery optimization for this app
        if (powerManager.isIgnoringBatteryOptimizations(packageName) == false) {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            mContext.startActivity(intent)
        }
    }

}
