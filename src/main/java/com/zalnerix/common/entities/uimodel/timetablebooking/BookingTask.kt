/*
 * Parses an induction task from server JSON into a parcelable value. Optional ids stay null
 * instead of 0 when absent.
 */
package com.zalnerix.common.entities.uimodel.timetablebooking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** An induction task of the member's; idStaffAssignTask is set when a trainer assigned it. */
@Parcelize
data class BookingTask(
    val name: String?,
    val description: String?,
    val idTask: Int?,
    val idStaffAssignTask: Int?,
    val idMemberGroupTask: Int?,
    val duration: Int,
    val type: BookingActionType
) : Parcelable {
    companion object {
        /**
         * Gives null when the key is absent, but a present value that is not numeric makes getInt
         * throw.
         */
        private fun JSONObject.id(key: String) = if (has(key)) getInt(key) else null

        /**
         * type must match a BookingActionType name exactly, or valueOf throws
         * IllegalArgumentException. A missing type throws JSONException.
         */
        fun from(json: JSONObject) = BookingTask(
            json.optString("name"), json.optString("description").ifEmpty { null }, json.id("idTask"),
            json.id("idStaffAssignTask"), json.id("idMemberGroupTask"), json.optInt("duration"),
            BookingActionType.valueOf(json.getString("type"))
        )
    }
}
