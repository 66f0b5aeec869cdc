/* The stand-in server's routes for the profile: its photo and its calendar (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.util.Base64

fun StubServer.profileRoutes() {
    route("POST", "members/me/photo") { call ->
        val member = member(call)
        val image = runCatching { Base64.getDecoder().decode(call.body.optString("image")) }.getOrNull()
        if (image == null || image.isEmpty()) throw StubServer.Failure(400, "No image")
        JSONObject().put("photo", "data:image/jpeg;base64," + call.body.getString("image")).also { member.put("photo", it.getString("photo")) }
    }
    route("GET", "members/me/calendar") { call ->
        member(call)
        val date = call.query["date"] ?: throw StubServer.Failure(400, "No date")
        val calendar = seeded("calendar")
        JSONObject().apply {
            for (key in listOf("exercises", "sessions", "workouts")) {
                val all = calendar.getJSONArray(key)
                put(key, JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("date") == date }))
            }
        }
    }
}
