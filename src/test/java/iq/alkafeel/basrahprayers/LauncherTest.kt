/*
 * Walks the launch path under Robolectric. The package's launch activity is built from its
 * manifest name, and the main looper is advanced so its delayed hand-over fires. The MainActivity
 * intent it started then builds the main screen. After Basrah is chosen, the labels are printed by
 * resource entry name rather than asserted.
 */
package iq.alkafeel.basrahprayers

import android.content.Intent
import android.os.SystemClock
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app as the launcher does and prints what the main screen then shows. The README's
 * start command runs this class alone.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherOpensMainScreen() {
        // Sets Robolectric's clock to real time so the date-based labels match today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch
        ).setup().get()
        // Three seconds of main-looper time let a delayed start of the next activity run.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)

        var started: Intent? = shadowOf(splash).nextStartedActivity
        // Skips any other started activities until the MainActivity intent appears. If the queue
        // runs out, the result is null, which fails at the assert below.
        while (started != null && started.component?.className != MainActivity::class.java.name) {
            started = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        main.findViewById<android.view.View>(R.id.basrah_choose_btn).performClick()
        for (id in listOf(R.id.city_name_txt, R.id.eng_date_txt, R.id.arabic_date_txt, R.id.today_event_txt,
                R.id.subhtime_txt, R.id.shoroqtime_txt, R.id.dohrtime_txt, R.id.maghribtime_txt, R.id.midnighttime_txt)) {
            println("${main.resources.getResourceEntryName(id)}: ${main.findViewById<TextView>(id).text}")
        }
    }
}
