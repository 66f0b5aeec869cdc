/*
 * Builds a PushNotification from server JSON: idPush and message must be present, and isRead is
 * false when absent.
 */
package com.zalnerix.common.entities.api.notifications

import org.json.JSONObject

/** A push notification the member received. */
data class PushNotification(val idPush: Int, val message: String, val isRead: Boolean) {
    companion object {
        fun from(json: JSONObject) = PushNotification(json.getInt("idPush"), json.getString("message"), json.optBoolean("isRead"))
    }
}
