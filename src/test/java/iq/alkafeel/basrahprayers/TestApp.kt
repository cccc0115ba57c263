package iq.alkafeel.basrahprayers

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts MainActivity as the splash screen does, with the city [gov] already chosen (-1: none), on
 * today's date: Android's own calendars read the host's clock, which Robolectric starts in 1970.
 */
fun startMain(gov: Int = 0): MainActivity {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    if (gov >= 0) saveInt(RuntimeEnvironment.getApplication(), gov, "currentGov")
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

/** Runs what is due on the main looper, animations and fragment transactions included. */
fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

/** Clicks the view [id] [times] times as the user would and lets the screen settle. */
fun MainActivity.tap(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id).performClick() }.also { idle() }

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.inContainer(id: Int) = supportFragmentManager.findFragmentById(id)
