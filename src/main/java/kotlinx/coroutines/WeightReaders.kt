// App code, not the library's: the weight form's number readers, in the package the form imports them from.
package kotlinx.coroutines

import android.widget.EditText
import kotlin.math.roundToInt

private fun EditText.number() = text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0

/** A weight or mass in kg, typed in lb when imperial. */
fun EditText.s(isImperial: Boolean): Double = if (isImperial) number() / 2.20462 else number()

/** A decimal; 0 when empty. */
fun EditText.m(): Double = number()

/** A height typed in feet and inches, in cm. */
fun n(feet: EditText, inches: EditText): Int = ((feet.number() * 12 + inches.number()) * 2.54).roundToInt()

/** A height typed in cm. */
fun o(height: EditText): Int = height.number().roundToInt()
