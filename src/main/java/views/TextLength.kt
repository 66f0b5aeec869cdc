/*
 * Gives the length of an EditText's text, or 0 when the text is null.
 */
package views

import android.widget.EditText

fun EditText.textLength(): Int = text?.length ?: 0
