@file:JvmName("NotificationUtilsKt")

package iq.alkafeel.basrahprayers.alarmm

/**
 * Shared by all NotificationUtils instances. It counts alarms set in the current pass.
 */
var notCounter = 0
