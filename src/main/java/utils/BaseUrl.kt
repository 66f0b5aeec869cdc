package utils

import android.content.Context
import androidx.annotation.StringRes

/** The server's base URL, a setting kept in a string resource. */
fun getBaseUrl(context: Context, @StringRes urlResource: Int): String = context.getString(urlResource)
