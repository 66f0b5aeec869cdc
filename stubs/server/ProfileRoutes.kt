/* The stand-in server's routes for the profile: its photo and its calendar (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64

private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

fun StubServer.profileRoutes() {
    route("POST", "members/me/photo") { call ->
        val member = member(call)
        val image = runCatching { Base64.getDecoder().decode(call.body.optString("image")) }.getOrNull()
        if (image == null || image.isEmpty()) throw StubServer.Failure(400, "No image")
        JSONObject().put("photo", "data:image/jpeg;base64," + call.body.getString("image")).also { member.put("photo", it.getString("photo")) }
    }
    // The seed dates the routine's sessions and the workouts' logged sessions in days ("day") from the day the server starts.
    val today = LocalDate.now()
    val routine = training.getJSONObject("routine").getJSONArray("sessions").objects()
    val workouts = { seeded("workouts").getJSONArray("list").objects() }
    (routine + workouts().flatMap { it.optJSONArray("sessions")?.objects().orEmpty() }).filter { it.has("day") }
        .forEach { it.put("date", today.plusDays(it.getLong("day")).toString()) }
    fun part(session: JSONObject, id: Int) = JSONArray(session.optJSONArray("exercises")?.objects().orEmpty().filter { it.optInt("idPartWorkout") == id }
        .map { JSONObject(it.toString()).put("idWorkoutHeader", session.getInt("idWorkoutHeader")) })
    // A day's calendar: the classes (type 0) and sports (13) logged that day, the routine sessions dated that day
    // with their parts, date and time, and the member's workouts with a session logged that day.
    route("GET", "members/me/calendar") { call ->
        val member = member(call).getInt("id")
        val date = call.query["date"] ?: throw StubServer.Failure(400, "No date")
        val done = training.getJSONObject("logs").getJSONObject("days").optJSONObject(date) ?: JSONObject()
        fun logged(kind: String, type: Int) = named(kind, done.optJSONArray(kind)).objects()
            .map { JSONObject().put("title", it.getString("name")).put("idTypeWorkout", type) }
        JSONObject().put("exercises", JSONArray(logged("activities", 0) + logged("sports", 13)))
            .put("sessions", JSONArray(routine.filter { it.optString("date") == date }.map { session ->
                JSONObject(session, arrayOf("numberSession", "idWorkoutHeader", "numberSessionDay", "numberSessionWeek"))
                    .put("warmUpPart", part(session, 1)).put("mainPart", part(session, 2)).put("calmDownPart", part(session, 3))
                    .put("dateFrom", LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).put("dateTo", session.optString("time"))
            }))
            .put("workouts", JSONArray(workouts().filter { w -> w.getInt("member") == member && w.optJSONArray("sessions")?.objects().orEmpty().any { it.optString("date") == date } }
                .map { JSONObject(it, arrayOf("id", "title")) }))
    }
}
