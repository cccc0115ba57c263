package iq.alkafeel.basrahprayers.sections

/**
 * Top-level private constants are file-scoped, so these names can repeat in MasbahaFragment.kt.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
