@file:JvmName("NotificationServiceKt")

package iq.alkafeel.basrahprayers.alarmm

import iq.alkafeel.basrahprayers.R

/**
 * Sent to MainActivity as the "seq" extra of every notification.
 */
var seq = 0

/**
 * The row is the reader index (0 to 5) and the column is the length: 0 is takbeer, 1 is full. Rows
 * 0 and 1 are identical.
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
