package numbers

import kotlin.math.pow
import kotlin.math.roundToInt

/** Always two decimals: the weight form reads feet and inches from "5.09". */
fun Double.formatNumber(): String = "%.2f".format(this)

/** A limit as shown: one decimal. */
fun Double.formatRange(): Double = roundTo(1)

fun Double.roundTo(decimals: Int): Double = 10.0.pow(decimals).let { Math.round(this * it) / it }

/** A height in cm as feet and inches: 5.09 is 5 ft 9 in. */
fun Double.toFeetAndInches(): Double = (this / 2.54).roundToInt().let { it / 12 + it % 12 / 100.0 }

/** kg in lb. */
fun Double.toPounds(): Double = this * 2.20462
