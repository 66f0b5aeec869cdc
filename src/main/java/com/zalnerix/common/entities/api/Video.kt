/*
 * Parcelable virtual-class video built from one JSON object. The member's id is passed in by the
 * caller rather than read from the JSON.
 */
package com.zalnerix.common.entities.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A virtual-class video. A premium one (not free) comes without url unless the member has paid. */
@Parcelize
data class Video(
    val videoId: Int,
    val userId: Int,
    val title: String?,
    val description: String?,
    val image: Image,
    val imageSecondary: Image?,
    val url: String?,
    val isFree: Boolean,
    val isValidated: Boolean
) : Parcelable {

    @Parcelize
    data class Image(val url: String?) : Parcelable

    companion object {
        /**
         * Maps a missing or empty string to null.
         */
        private fun JSONObject.text(key: String) = optString(key).ifEmpty { null }

        /**
         * id is required, and getInt throws JSONException when it is absent. Missing booleans read
         * as false. image is always an Image, possibly with a null url, whereas imageSecondary is
         * null when absent.
         */
        fun from(json: JSONObject, userId: Int) = Video(
            json.getInt("id"), userId, json.text("title"), json.text("description"), Image(json.text("image")),
            json.text("imageSecondary")?.let(::Image), json.text("url"), json.optBoolean("isFree"),
            json.optBoolean("isValidated")
        )
    }
}
