/*
 * Formats and rounds floats for display and converts kilograms to pounds.
 */
package util

import numbers.roundTo
import java.text.DecimalFormat

object NumberFormatHelper {
    /**
     * Keeps at most two decimals and drops trailing zeros: 2.50f gives "2.5" and 3f gives "3".
     * Separators follow the default locale.
     */
    fun format(value: Float): String = DecimalFormat("0.##").format(value)
    fun round(decimals: Int, value: Float): Float = value.toDouble().roundTo(decimals).toFloat()
    /** kg in lb. */
    fun convertWeight(kg: Float): Double = kg * 2.20462
}
