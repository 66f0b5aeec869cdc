package com.zalnerix.common.entities.api.selftraining

import org.json.JSONObject

/** A self-training template (a workout header with its sessions). */
data class Template(val id: Int, val title: String) {
    companion object {
        fun from(j: JSONObject) = Template(j.getInt("id"), j.getString("title"))
    }
}
