package iq.alkafeel.basrahprayers.alarmm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Receives the prayer alarms that NotificationUtils sets and hands each to NotificationService,
 * keeping the device awake across the hand-over.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmReceiver:tag")
        wakeLock.acquire()

        val i = Intent(context, NotificationService::class.java)
        i.putExtra("type", intent.getIntExtra("type", 0))
        i.putExtra("timestamp", intent.getLongExtra("timestamp", 0L))
        context.startService(i)

        wakeLock.release()
    }
}
