@file:JvmName("PrayerCounterFragment1Kt")

package iq.alkafeel.basrahprayers.sections

/**
 * True only when toIntOrNull parses the whole string as an Int.
 */
fun String.isNumeric(): Boolean {
    val num = toIntOrNull()
    return if (num != null){
        num.toInt()
        true
    }else false
}
