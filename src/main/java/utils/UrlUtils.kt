package utils

import android.content.Context
import com.proyecto.tgcustom.R

/** Addresses of the centre's custom pages on its server. */
object UrlUtils {
    /** The custom page id, with param (the member's query string) when given. */
    fun buildCustomUrl(id: Int, context: Context, param: String?): String =
        getBaseUrl(context, R.string.url_base_tg_center) + context.getString(R.string.endpoint_custom_url) + id +
            (param?.let { "?$it" } ?: "")
}
