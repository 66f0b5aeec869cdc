package numbers

import android.widget.EditText
import kotlin.math.roundToInt

private fun EditText.number() = text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0

/** A weight or mass in kg, typed in lb when imperial. */
fun EditText.kilograms(isImperial: Boolean): Double = if (isImperial) number() / 2.20462 else number()

/** A decimal; 0 when empty. */
fun EditText.decimal(): Double = number()

/** A height typed in feet and inches, in cm. */
fun heightFromFeetAndInches(feet: EditText, inches: EditText): Int = ((feet.number() * 12 + inches.number()) * 2.54).roundToInt()

/** A height typed in cm. */
fun heightFromCentimeters(height: EditText): Int = height.number().roundToInt()
