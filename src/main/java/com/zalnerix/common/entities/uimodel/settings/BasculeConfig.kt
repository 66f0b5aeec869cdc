package com.zalnerix.common.entities.uimodel.settings

import org.json.JSONObject

/** The member's smart-scale profile: gender 0..1, activity level 0..3 (-1 unset), height in cm. */
data class BasculeConfig(var gender: Int = -1, var activityLevel: Int = -1, var height: Int = 170) {

    fun toJson(): JSONObject = JSONObject().put("gender", gender).put("activityLevel", activityLevel).put("height", height)

    companion object {
        fun from(json: JSONObject) =
            BasculeConfig(json.optInt("gender", -1), json.optInt("activityLevel", -1), json.optInt("height", 170))
    }
}
