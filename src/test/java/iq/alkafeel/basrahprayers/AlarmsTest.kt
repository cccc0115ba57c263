/*
 * Robolectric tests for the prayer alarms, from scheduling through the alarm broadcast to the
 * posted notification. Choosing a city schedules the alarms on a background thread, so the tests
 * wait with joiningThreads before reading ShadowAlarmManager. The fired alarm yields a started
 * NotificationService intent, and runService drives that service until it stops itself. The adhan
 * switches and notCounter outlive a single test, so each test resets the parts it relies on.
 */
package iq.alkafeel.basrahprayers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import iq.alkafeel.basrahprayers.alarmm.NotificationService
import iq.alkafeel.basrahprayers.alarmm.NotificationUtils
import iq.alkafeel.basrahprayers.alarmm.notCounter
import iq.alkafeel.basrahprayers.data.PrayersBasrah
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

/** Runs [action], then waits (10 s at most each) for the unnamed threads it started, such as the
 *  one notificationsMainController schedules the alarms on. */
fun <T> joiningThreads(action: () -> T): T {
    // Threads alive before the action are snapshotted. The set difference afterwards leaves only
    // threads started meanwhile, and the name filter keeps those with the default Thread-N names.
    val before = Thread.getAllStackTraces().keys
    return action().also {
        (Thread.getAllStackTraces().keys - before).filter { it.name.matches(Regex("Thread-\\d+")) }.forEach { it.join(10_000) }
    }
}

fun scheduledAlarms(): List<ShadowAlarmManager.ScheduledAlarm> = shadowOf(
    RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
).scheduledAlarms

/**
 * Reads the type extra back from the alarm's PendingIntent; -1 marks an alarm saved without one.
 */
fun ShadowAlarmManager.ScheduledAlarm.type() = shadowOf(operation).savedIntent.getIntExtra("type", -1)

@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // The switches keep their values between tests in the same process, so each test starts with
    // all three prayers on.
    @Before
    fun allPrayersOn() {
        isMorningAdhanEnabled = true
        isDohrAdhanEnabled = true
        isMaghribAdhanEnabled = true
    }

    /** Hands [intent] to a new NotificationService as Android would and lets it finish. */
    private fun runService(intent: Intent) {
        val controller = Robolectric.buildService(NotificationService::class.java, intent).create()
        controller.startCommand(0, 1)
        // Polls every 10 ms, for up to 10 s, until the service has stopped itself. destroy runs
        // either way, so a slow service fails the later assertions instead of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(controller.get()).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(10)
        controller.destroy()
    }

    @Test
    fun choosingCitySchedulesAlarmsThatPostTheAdhanNotification() {
        saveInt(app, 4, "notificationSoundReaderIndex")
        saveInt(app, 1, "notificationSoundLength")
        val main = startMain(-1)
        joiningThreads { main.findViewById<android.view.View>(R.id.basrah_choose_btn).performClick() }

        val alarms = scheduledAlarms()
        // At least one alarm must lie ahead, and at most 22, the cap that the notCounter test
        // checks.
        assertTrue(alarms.size in 1..22)
        val now = System.currentTimeMillis()
        for (alarm in alarms) {
            // Each alarm is in the future, at the table's time for its own day and prayer.
            assertTrue(alarm.triggerAtTime > now)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            val day = PrayersBasrah.basrahPrayers[at[Calendar.MONTH]][at[Calendar.DAY_OF_MONTH]]
            // Types 1 to 3 index fajr, dohr and maghrib. Maghrib is stored on a 12-hour clock, so
            // 12 is added: for example, 6:30 becomes 18:30.
            val time = listOf(day.fajr, day.dohr, day.maghrib)[alarm.type() - 1].split(":")
            val hour = time[0].toInt() + if (alarm.type() == 3) 12 else 0
            assertEquals(listOf(hour, time[1].toInt()), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        }

        val first = alarms.minBy { it.triggerAtTime }
        // Firing the earliest alarm and idling must leave a started NotificationService intent
        // carrying that alarm's type.
        shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).fireAlarm(first)
        idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        assertEquals(first.type(), started.getIntExtra("type", 0))

        runService(started)
        val posted = shadowOf(nm).getNotification(first.type())
        val title = listOf("الصبح", "الظهر", "المغرب")[first.type() - 1]
        // The channel id changes with the saved reader and length (reader 4 with length 1 here),
        // so the sound is checked on the channel this notification actually uses.
        assertEquals("حان الآن موعدصلاة $title", posted.extras.getString("android.title"))
        assertEquals("al41]", posted.channelId)
        assertEquals(Uri.parse("android.resource://${app.packageName}/${R.raw.full_4}"),
            nm.getNotificationChannel("al41]").sound)
    }

    @Test
    fun alarmsSkipPastTimesStopAtTwentyTwoAndCarryTypePlusOne() {
        // A pass another test started would count along on notCounter: let it end first.
        Thread.getAllStackTraces().filterValues { st -> st.any { it.className.startsWith("iq.alkafeel.basrahprayers.GlobalsKt") } }
            .keys.forEach { it.join(10_000) }
        // The counter starts from zero so that the single alarm below is counted from a clean
        // state.
        notCounter = 0
        val utils = NotificationUtils()
        utils.setNotification(0, "0:00", 1, 0, app) // 1 January, already past
        assertEquals(0, scheduledAlarms().size)
        // Index 2 is maghrib: 11:58 gains 12 hours and becomes 23:58, and the alarm's type is the
        // index plus one, 3.
        utils.setNotification(2, "11:58", 31, 11, app) // maghrib on 31 December: 23:58
        val alarm = scheduledAlarms().single()
        assertEquals(3, alarm.type())
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(11, 31, 23, 58), listOf(at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH],
            at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        // With the counter already at 22, the call for 30 December schedules nothing, so the count
        // stays at one.
        notCounter = 22
        utils.setNotification(1, "11:58", 30, 11, app)
        assertEquals(1, scheduledAlarms().size)
    }

    @Test
    fun switchedOffPrayerPostsNothing() {
        // Only dohr stays on, and the notification id equals the type, so only id 2 may appear.
        isMorningAdhanEnabled = false
        isMaghribAdhanEnabled = false
        for (type in 1..3) runService(Intent(app, NotificationService::class.java).putExtra("type", type))
        assertEquals(listOf(2), (1..3).filter { shadowOf(nm).getNotification(it) != null })
    }

    @Test
    fun eachReaderAndLengthGetsItsOwnChannel() {
        // Runs once with default preferences, then again with reader index 2, to show that each
        // combination gets a distinct channel with its own takbeer sound.
        runService(Intent(app, NotificationService::class.java).putExtra("type", 2))
        saveInt(app, 2, "notificationSoundReaderIndex")
        runService(Intent(app, NotificationService::class.java).putExtra("type", 3))
        assertEquals("al10]", shadowOf(nm).getNotification(2).channelId)
        assertEquals("al20]", shadowOf(nm).getNotification(3).channelId)
        assertEquals(Uri.parse("android.resource://${app.packageName}/${R.raw.takbeer_1}"),
            nm.getNotificationChannel("al10]").sound)
        assertEquals(Uri.parse("android.resource://${app.packageName}/${R.raw.takbeer_2}"),
            nm.getNotificationChannel("al20]").sound)
    }
}
