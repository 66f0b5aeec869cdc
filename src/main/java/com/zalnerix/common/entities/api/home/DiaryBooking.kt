/*
 * Parcelable diary booking built from one JSON object. Optional texts and ids become null when
 * absent, so screens can test for presence.
 */
package com.zalnerix.common.entities.api.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A booking in the member's diary: an external or online activity, or a service (idType, see DiaryActivityActions). */
@Parcelize
data class DiaryBooking(
    val idType: Int,
    val name: String?,
    val date: String?,
    val duration: Int,
    val room: String?,
    val staff: String?,
    val url: String?,
    val urlPhoto: String?,
    val idTask: Int?,
    val idStaffAssignTask: Int?
) : Parcelable {
    companion object {
        /**
         * Missing or empty strings become null.
         */
        private fun JSONObject.text(key: String) = optString(key).ifEmpty { null }
        /**
         * A missing key gives null rather than the 0 that optInt would give; a present value that
         * is not an integer makes getInt throw.
         */
        private fun JSONObject.id(key: String) = if (has(key)) getInt(key) else null

        /**
         * idType is required, and getInt throws JSONException without it. A missing duration reads
         * as 0.
         */
        fun from(json: JSONObject) = DiaryBooking(
            json.getInt("idType"), json.text("name"), json.text("date"), json.optInt("duration"), json.text("room"),
            json.text("staff"), json.text("url"), json.text("urlPhoto"), json.id("idTask"), json.id("idStaffAssignTask")
        )
    }
}
