package com.zalnerix.common.entities.api.login

import org.json.JSONObject

/**
 * A member account: the one signed in, or one of several that share an e-mail. signupType 2 is an
 * account opened in the app; others were opened at the centre. premium: the member pays the
 * premium service.
 */
data class Account(
    val id: Int,
    val name: String,
    val lastName: String,
    val email: String,
    val centerName: String,
    val signupType: Int,
    val premium: Boolean
) {
    companion object {
        fun from(json: JSONObject) = Account(
            json.getInt("id"), json.optString("name"), json.optString("lastName"),
            json.optString("email"), json.optString("centerName"), json.optInt("signupType"),
            json.optBoolean("premium")
        )
    }
}
