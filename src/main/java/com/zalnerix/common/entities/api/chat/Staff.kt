package com.zalnerix.common.entities.api.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A professional of the centre whom members can chat with. */
@Parcelize
data class Staff(val id: Int, val name: String, val job: String?) : Parcelable {
    companion object {
        fun from(json: JSONObject) = Staff(json.getInt("id"), json.getString("name"), json.optString("job").ifEmpty { null })
    }
}
