/*
 * Posts a prayer-time notification whose sound follows the saved reader and length settings.
 * onCreate registers a notification channel for the current sound choice and keeps its id in the
 * channel field. Each handled intent reloads those settings and reads the prayer type. It returns
 * early when that adhan is switched off, and otherwise builds a notification that opens
 * MainActivity, runs in the foreground and posts it. The sound comes from adhanSoundsArr, with the
 * reader as row and the length as column.
 */
package iq.alkafeel.basrahprayers.alarmm

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import iq.alkafeel.basrahprayers.MainActivity
import iq.alkafeel.basrahprayers.R
import iq.alkafeel.basrahprayers.TAG
import iq.alkafeel.basrahprayers.isDohrAdhanEnabled
import iq.alkafeel.basrahprayers.isMaghribAdhanEnabled
import iq.alkafeel.basrahprayers.isMorningAdhanEnabled
import iq.alkafeel.basrahprayers.loadInt
import iq.alkafeel.basrahprayers.notificationSoundLength
import iq.alkafeel.basrahprayers.notificationSoundReaderIndex

class NotificationService : IntentService(NotificationService::class.simpleName) {

    private lateinit var mNotification: Notification
    private var mNotificationId = 0
    /**
     * Set from adhanSoundsArr both when the channel is made and on each handled intent.
     */
    private lateinit var uri: Uri
    private var theContext:Context? = null

    override fun onCreate() {
        super.onCreate()
        // Creating the channel here lets the channel field hold a valid id before the first intent
        // is handled.
        createChannel()
    }

    override fun onHandleIntent(intent: Intent?) {
        val context = applicationContext

        // Reloaded on every alarm so that a setting changed since the last one is used. The
        // defaults pick row 1 and column 0. For example, reader 3 with length 1 resolves to
        // R.raw.full_3, and stored values outside 0..5 or 0..1 throw IndexOutOfBoundsException.
        notificationSoundLength = context.loadInt("notificationSoundLength", 0)
        notificationSoundReaderIndex = context.loadInt("notificationSoundReaderIndex", 1)

        val notificationIntent = Intent(context, MainActivity::class.java)
        // Without a "type" extra the value is 10, which gets the generic title and is never
        // filtered out below.
        val type = intent!!.getIntExtra("type", 10)
        val title = getPrayerName(type)

        // Alarms carry 1 fajr, 2 dohr and 3 maghrib, and only these can be switched off; any other
        // type always notifies.
        if ((type == 1 && !isMorningAdhanEnabled) ||
            (type == 2 && !isDohrAdhanEnabled) ||
            (type == 3 && !isMaghribAdhanEnabled)
        )
            return
        // The global seq is passed through unchanged for MainActivity to read.
        notificationIntent.putExtra("seq", seq)
        notificationIntent.putExtra("notification", true)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 is shared by every notification, so FLAG_UPDATE_CURRENT overwrites the
        // extras of the earlier PendingIntent with these.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val res: Resources = context.resources
        uri = Uri.parse(
            "android.resource://" +
                    "$packageName/" + adhanSoundsArr[notificationSoundReaderIndex][notificationSoundLength]
        )

        // A channel's sound cannot change once it is created. The channel made in onCreate carries
        // the sound chosen at that time, and its id encodes that choice.
        if (channel.isEmpty()) createChannel()
        val builder = Notification.Builder(context, channel)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    res,
                    R.mipmap.ic_launcher
                )
            )
            .setAutoCancel(true)
            .setShowWhen(true)
            .setContentTitle(title)

            .setStyle(Notification.BigTextStyle().bigText("")) // Set Text
            .setContentText("")

        mNotification = builder.build()
        // The foreground notification always uses id 101. The second post below uses the type as
        // its id, so a later alarm of the same type replaces the earlier one.
        startForeground(101, mNotification)
        mNotificationId = System.currentTimeMillis().toInt()

        val mNotificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(type, mNotification)

    }

    /**
     * Types 0 to 3 each get their own title, and any other value gets the generic prefix alone.
     */
    private fun getPrayerName(i: Int) : String {
        return when(i){
            0-> "حان الآن موعدالامساك"
            1-> "حان الآن موعدصلاة الصبح"
            2-> "حان الآن موعدصلاة الظهر"
            3-> "حان الآن موعدصلاة المغرب"
            else-> "حان الآن موعد"
        }
    }

    private fun createChannel(){
        channel = createNotificationChannel(CHANNEL_ID, CHANNEL_NAME)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String):String {
        val context = applicationContext

        notificationSoundLength = context.loadInt("notificationSoundLength", 0)
        notificationSoundReaderIndex = context.loadInt("notificationSoundReaderIndex", 1)

        uri = Uri.parse(
            "android.resource://" +
                    "$packageName/" + adhanSoundsArr[notificationSoundReaderIndex][notificationSoundLength]
        )

        Log.i(TAG,"notificationSoundReaderIndex_from Service = $notificationSoundReaderIndex")
        Log.i(TAG,"notificationSoundLength = $notificationSoundLength")

        val attrs = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()

        // The sound choice is part of the id, so each reader and length pair gets its own channel.
        // For example, reader 3 with length 1 gives "al31]".
        val soundChannelId = channelId + notificationSoundReaderIndex + notificationSoundLength + "]"

        val groupId = getString(R.string.group_id)
        val groupName = getString(R.string.group_name)

        val notificationManager  = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannelGroup(NotificationChannelGroup(groupId, groupName))

        // High importance lets the notification make sound and appear as a heads-up, and
        // USAGE_ALARM routes the sound through the alarm stream.
        val channel = NotificationChannel(soundChannelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                group = groupId
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                enableVibration(true)
                // The pattern alternates off and on times in milliseconds, starting with 100 ms
                // off, which gives three vibrations of one second each.
                vibrationPattern = longArrayOf(100, 1000, 100, 1000, 100,1000,100)
                setSound(uri, attrs)
            }
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)

        return soundChannelId
    }

    companion object {
        const val CHANNEL_ID = "al"
        const val CHANNEL_NAME = "Daily Prayers"
    }
    /**
     * Stays empty until createChannel stores the id that was registered.
     */
    private var channel = ""
}

var seq = 0

/**
 * Rows are readers and columns are lengths, with 0 for the takbeer clip and 1 for the full adhan.
 * Rows 0 and 1 hold the same sounds.
 */
val adhanSoundsArr: List<List<Int>> = listOf(
    listOf(
        R.raw.takbeer_1,
        R.raw.full_1
    ),
    listOf(
        R.raw.takbeer_1,
        R.raw.full_1
    ),
    listOf(
        R.raw.takbeer_2,
        R.raw.full_2
    ),
    listOf(
        R.raw.takbeer_3,
        R.raw.full_3
    ),
    listOf(
        R.raw.takbeer_4,
        R.raw.full_4
    ),
    listOf(
        R.raw.takbeer_5,
        R.raw.full_5
    ))
