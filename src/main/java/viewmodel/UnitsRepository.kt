package viewmodel

import android.content.Context
import com.proyecto.tgcustom.R
import remote.ApiClient
import java.util.TimeZone

/** The member's unit system, height and time zone, as the server last told them; kept on the device. */
class UnitsRepository(private val context: Context) {

    /** The texts and date pattern of one unit system. */
    data class Formats(val centimetersText: String, val kilogramsText: String, val date: String)

    private val preferences get() = context.getSharedPreferences("units", Context.MODE_PRIVATE)

    val imperial: Boolean get() = preferences.getBoolean("imperial", false)

    val current: Formats get() = if (imperial) Formats("ft", "lb", "MM/dd/yyyy") else Formats("cm", "kg", "dd/MM/yyyy")

    /** The member's height in cm; 0 when not known. */
    val height: Double get() = preferences.getFloat("height", 0f).toDouble()

    /** The member's time zone. */
    val timeZone: TimeZone get() = TimeZone.getTimeZone(preferences.getString("timeZone", null) ?: TimeZone.getDefault().id)

    /** Asks the server for the member's settings. Blocks. */
    fun refresh() {
        val settings = ApiClient(context).get(R.string.endpoint_member_settings)
        preferences.edit().putBoolean("imperial", settings.optString("units") == "imperial")
            .putFloat("height", settings.optDouble("height", 0.0).toFloat()).putString("timeZone", settings.optString("timeZone")).apply()
    }
}
