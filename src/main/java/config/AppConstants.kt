package config

object AppConstants {
    /** The heights, in centimetres, the smart scale accepts. */
    const val minimumHeight = 100
    const val maximumHeight = 220
}
