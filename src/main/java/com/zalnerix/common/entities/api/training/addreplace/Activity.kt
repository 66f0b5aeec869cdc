package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A studio class or a sport that can be logged in the calendar. */
@Parcelize
data class Activity(val id: Int, val name: String) : Parcelable {
    companion object {
        fun from(j: JSONObject) = Activity(j.getInt("id"), j.getString("name"))
    }
}
