/*
 * Parcelable video-call booking parsed from one JSON object and passed as a navigation argument.
 */
package com.zalnerix.common.entities.api.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A member's booked video call with a professional; date is UTC, yyyy-MM-dd'T'HH:mm:ss'Z'. */
@Parcelize
data class VideoCallBooking(
    val id: Int,
    val name: String?,
    val description: String?,
    val date: String?,
    val staff: String?,
    val room: String?,
    val duration: Int
) : Parcelable {
    companion object {
        /**
         * Only description and date turn an empty value into null. name, staff and room keep what
         * optString returns, and a missing duration reads as 0.
         */
        fun from(json: JSONObject) = VideoCallBooking(
            json.getInt("id"), json.optString("name"), json.optString("description").ifEmpty { null },
            json.optString("date").ifEmpty { null }, json.optString("staff"), json.optString("room"), json.optInt("duration")
        )
    }
}
