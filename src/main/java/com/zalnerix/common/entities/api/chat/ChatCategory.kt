package com.zalnerix.common.entities.api.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A kind of professional to chat with; staff holds those loaded so far. */
@Parcelize
data class ChatCategory(val id: Int, val name: String, val staff: ArrayList<Staff>? = arrayListOf()) : Parcelable {
    companion object {
        fun from(json: JSONObject) = ChatCategory(json.getInt("id"), json.getString("name"))
    }
}
