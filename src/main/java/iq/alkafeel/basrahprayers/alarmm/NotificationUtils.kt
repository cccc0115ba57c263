/*
 * Schedules exact wake-up alarms that deliver a prayer type to AlarmReceiver. Each call builds the
 * target time from "H:MM" text plus a day and month, skips times already past and uses the global
 * notCounter as the PendingIntent request code. setAllNotifications resets the counter before
 * handing off to notificationsMainController.
 */
package iq.alkafeel.basrahprayers.alarmm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.notificationsMainController

import java.util.Calendar

class NotificationUtils {

    private lateinit var pendingIntent: PendingIntent
    private lateinit var alarmManager: AlarmManager
    private var blockedPrayNumber = 0

    /**
     * timeText is "H:MM". Type 2 adds 12 to the hour, so "1:15" becomes 13:15. The receiver gets type
     * + 1.
     */
    fun setNotification(
        type: Int,
        timeText: String,
        day: Int,
        month: Int,
        activity: Context
    ) {
        val time = timeText.split(":")
        val now = Calendar.getInstance()
        var hour = time[0].toInt()
        hour = if (type == 2) hour + 12 else hour

        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = time[1].toInt()
        calendar[Calendar.SECOND] = 0
        // Calendar.MONTH is 0-based, so January is 0.
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.MONTH] = month
        // The counter passes while it is 0..21, so at most 22 alarms are set per reset, with
        // request codes 1 to 22.
        if (calendar.before(now) || notCounter > 21) return
        notCounter++
        cancelThisNotification(activity, notCounter)
        alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(activity.applicationContext, AlarmReceiver::class.java)

        // The milliseconds left until the alarm, sent along as "timestamp".
        val diff = calendar.getTimeInMillis() - System.currentTimeMillis()
        alarmIntent.putExtra("type", type + 1)
        alarmIntent.putExtra("timestamp", diff)


        pendingIntent = PendingIntent.getBroadcast(
            activity.applicationContext,
            notCounter,
            alarmIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        try {
            // The alarm fires at the exact wall-clock time even in Doze. Any exception is only
            // logged, and no alarm is set.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent)

        } catch (e: Exception) {
            Log.i(TAG, "SET 500 + $e")
        }
    }




    fun setAllNotifications(activity: Context) {

        // The counter must be zeroed first, or the cap at 21 stops new alarms after earlier runs.
        notCounter = 0
        notificationsMainController(activity)
    }

    private fun cancelThisNotification(activity: Context,i:Int) {
        alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(activity.applicationContext, AlarmReceiver::class.java)

        pendingIntent = PendingIntent.getBroadcast(
            activity.applicationContext,
            i,
            alarmIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }


}

/**
 * Shared by every NotificationUtils instance, so the request codes keep counting across them until
 * the next reset.
 */
var notCounter = 0
