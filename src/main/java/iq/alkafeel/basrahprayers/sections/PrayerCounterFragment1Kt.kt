@file:JvmName("PrayerCounterFragment1Kt")

package iq.alkafeel.basrahprayers.sections

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"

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
