package extensions

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.StringRes

/** Shows a legal text that names the centre's page, with that page as a link. */
fun TextView.setCenterAndWarning(@StringRes textRes: Int, url: String?) {
    text = context.getString(textRes, url.orEmpty())
    Linkify.addLinks(this, Linkify.WEB_URLS)
}
