package utils

import android.icu.util.LocaleData
import android.icu.util.ULocale
import java.util.Locale

/** Feet, inches and pounds where the device's locale measures that way. */
fun isImperialLocale(): Boolean =
    LocaleData.getMeasurementSystem(ULocale.getDefault()) == LocaleData.MeasurementSystem.US

/** A height in centimetres as feet, with the inches as two decimals: 155 cm gives 5.01 (5 ft 1 in). */
fun toImperialHeight(centimetres: Int): Double {
    val inches = Math.round(centimetres / 2.54).toInt()
    return inches / 12 + (inches % 12) / 100.0
}

fun formatDecimals(value: Double, decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", value)
