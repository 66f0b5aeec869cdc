/*
 * Parses a calendar session from server JSON and splits its exercises into warm-up, main and
 * calm-down lists, each built by Exercise.from.
 */
package com.zalnerix.common.entities.api.training.sessions

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.objects
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A routine session on the member's calendar, with its warm-up, main and calm-down exercises, and its date and time (dateFrom, dateTo). */
@Parcelize
data class CalendarSession(
    val numberSession: Int,
    val idWorkoutHeader: Int,
    val numberSessionDay: Int,
    val numberSessionWeek: Int,
    val warmUpPart: List<Exercise> = emptyList(),
    val mainPart: List<Exercise> = emptyList(),
    val calmDownPart: List<Exercise> = emptyList(),
    val dateFrom: String = "",
    val dateTo: String = ""
) : Parcelable {
    companion object {
        /**
         * The four session numbers are required, and any absent one throws JSONException. Missing
         * parts become empty lists and missing dates become empty strings, which matches the
         * constructor defaults.
         */
        fun from(j: JSONObject) = CalendarSession(
            j.getInt("numberSession"), j.getInt("idWorkoutHeader"), j.getInt("numberSessionDay"), j.getInt("numberSessionWeek"),
            j.optJSONArray("warmUpPart").objects(Exercise::from), j.optJSONArray("mainPart").objects(Exercise::from),
            j.optJSONArray("calmDownPart").objects(Exercise::from), j.optString("dateFrom"), j.optString("dateTo")
        )
    }
}
