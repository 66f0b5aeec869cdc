/* The stand-in server's routes for the settings screens (see StubServer.kt). */
package stubs.server

import org.json.JSONObject

fun StubServer.settingsRoutes() {
    // Logging out drops this token's session and answers with an empty object.
    route("POST", "session/logout") { call -> JSONObject().also { sessions.remove(call.token) } }
    route("GET", "members/me") { call ->
        JSONObject(member(call), arrayOf("name", "lastName", "email", "gender", "birthdate", "height", "weight", "photo"))
    }
    route("POST", "members/me/password") { call ->
        val member = member(call)
        // The current password must match; otherwise, or when the new one is under 6 characters
        // (for example "abc12"), the call fails with 400.
        if (member.getString("password") != call.body.optString("current")) throw StubServer.Failure(400, "The current password is not right")
        if (call.body.optString("password").length < 6) throw StubServer.Failure(400, "The password needs at least 6 characters")
        JSONObject().also { member.put("password", call.body.getString("password")) }
    }
    route("POST", "members/me/notices") { call ->
        val notices = member(call).optJSONObject("notices") ?: JSONObject()
        // Only the keys sent change and the others keep their values; getBoolean also accepts the
        // strings "true" and "false".
        for (key in call.body.keys()) notices.put(key, call.body.getBoolean(key))
        notices.also { member(call).put("notices", it) }
    }
    route("GET", "languages") { JSONObject().put("languages", data.getJSONArray("languages")) }
    route("POST", "members/me/language") { call ->
        val language = call.body.optString("language")
        val languages = data.getJSONArray("languages")
        // The language must match some entry's ISOCodeLangage.
        if ((0 until languages.length()).none { languages.getJSONObject(it).getString("ISOCodeLangage") == language }) {
            throw StubServer.Failure(400, "Unknown language")
        }
        JSONObject().also { member(call).put("language", language) }
    }
    route("POST", "members/me/data-download") { call ->
        val member = member(call)
        JSONObject().also { mail(member.getString("email"), "data", "members/${member.getInt("id")}/data") }
    }
    route("POST", "members/me/delete") { call ->
        val member = member(call)
        // Only members with signupType 2 may delete themselves. Every session holding this same
        // member object is then dropped.
        if (member.getInt("signupType") != 2) throw StubServer.Failure(403, "Ask your centre to delete this account")
        members.remove(member)
        sessions.values.removeAll { it === member }
        JSONObject()
    }
    route("POST", "members/me/assistant") { call -> JSONObject().also { member(call).put("isActiveOnBoarding", call.body.getBoolean("enabled")) } }
    route("GET", "members/me/bascule") { call -> member(call).optJSONObject("bascule") ?: throw StubServer.Failure(404, "No scale profile") }
    route("POST", "members/me/bascule") { call ->
        val body = call.body
        // Gender must be 0 or 1, activityLevel 0 to 3 and height 100 to 220. A missing gender or
        // activityLevel reads as -1 and a missing height as 0, so each fails. The body is then
        // stored as sent.
        if (body.optInt("gender", -1) !in 0..1 || body.optInt("activityLevel", -1) !in 0..3 || body.optInt("height") !in 100..220) {
            throw StubServer.Failure(400, "The scale profile is not valid")
        }
        body.also { member(call).put("bascule", it) }
    }
}
