package textutils

import android.widget.TextView
import extensions.setCenterAndWarning

/** The text of string, with linkUrl in it as a link. */
fun setTextWithLink(typeTextView: TextView, string: Int, linkUrl: String?) = typeTextView.setCenterAndWarning(string, linkUrl)
