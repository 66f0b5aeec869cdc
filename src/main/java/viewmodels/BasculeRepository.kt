/*
 * Stores the smart-scale profile as JSON text in the settings preferences and reads it back. When
 * nothing is stored, it gives a default BasculeConfig.
 */
package viewmodels

import android.content.Context
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import org.json.JSONObject

/** The member's smart-scale profile kept on the device, or a new one. */
class BasculeRepository(context: Context) {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getBasculeConfig(): BasculeConfig =
        preferences.getString(KEY, null)?.let { BasculeConfig.from(JSONObject(it)) } ?: BasculeConfig()

    fun keep(config: BasculeConfig) = preferences.edit().putString(KEY, config.toJson().toString()).apply()

    companion object {
        private const val KEY = "bascule_config"
    }
}
