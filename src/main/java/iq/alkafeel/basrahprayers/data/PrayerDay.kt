/*
 * Carries one day's prayer times as strings, keyed by indx.
 */
package iq.alkafeel.basrahprayers.data

class PrayerDay(val indx: String, val fajr: String, val shoroq: String,
                val dohr: String, val maghrib: String, val midnight: String)
