/*
 * Carries one weighing between screens and to and from server JSON, where toJson writes the same
 * keys that from reads.
 */
package com.zalnerix.common.entities.uimodel.health.weight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A weighing: weight and muscle mass in kg, fat and water in %; source "scale" or "manual". */
@Parcelize
data class WeightData(
    val id: Int, val date: String, val weight: Float, val muscleMass: Float, val bodyFat: Float,
    val imc: Float, val water: Float, val source: String
) : Parcelable {

    fun toJson(): JSONObject = JSONObject().put("id", id).put("date", date).put("weight", weight).put("muscleMass", muscleMass)
        .put("bodyFat", bodyFat).put("imc", imc).put("water", water).put("source", source)

    companion object {
        fun from(json: JSONObject): WeightData {
            // Reads each measure as a double, using 0 when it is absent or not numeric, then
            // narrows it to Float.
            fun number(key: String) = json.optDouble(key, 0.0).toFloat()
            // id is 0 and date and source are empty strings when absent, because every field is
            // read with an opt getter.
            return WeightData(json.optInt("id"), json.optString("date"), number("weight"), number("muscleMass"),
                number("bodyFat"), number("imc"), number("water"), json.optString("source"))
        }
    }
}
