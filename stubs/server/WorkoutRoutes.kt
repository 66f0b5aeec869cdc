/* The stand-in server's routes for the members' own workouts and the exercise library (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

private typealias Failure = StubServer.Failure

private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

/** The workout of the path, which must be the signed-in member's. */
private fun StubServer.workout(call: StubServer.Call): JSONObject = member(call).getInt("id").let { member ->
    seeded("workouts").getJSONArray("list").objects().firstOrNull { it.getString("id") == call.params["id"] && it.getInt("member") == member }
        ?: throw Failure(404, "Unknown workout")
}

/** A new exercise of a workout, from the library. */
private fun StubServer.libraryExercise(id: String, sets: Int = 1): JSONObject =
    seeded("workouts").getJSONArray("library").objects().firstOrNull { it.getString("id") == id }
        ?.let { JSONObject().put("id", id).put("name", it.getString("name")).put("sets", sets).put("reps", 10) } ?: throw Failure(404, "Unknown exercise")

private fun checkSets(item: JSONObject) {
    if (item.optInt("sets") < 1 || item.optInt("reps", 1) < 1) throw Failure(400, "Sets and reps must be at least 1")
    item.optJSONArray("exercises")?.objects()?.forEach(::checkSets)
}

/**
 * Each member's workouts (seeded under "workouts"): list, create (validated), edit an exercise,
 * combine two into a super-series, reorder, add or replace, log a session with its photo; the
 * exercise library with its tags; and the exercise a member books. Every change is kept.
 */
fun StubServer.workoutRoutes() {
    val workouts = seeded("workouts")
    route("GET", "workouts") { call ->
        val member = member(call).getInt("id")
        JSONObject().put("workouts", JSONArray(workouts.getJSONArray("list").objects().filter { it.getInt("member") == member }))
    }
    route("POST", "workouts") { call ->
        val items = call.body.optJSONArray("items") ?: JSONArray()
        if (call.body.optString("title").isBlank()) throw Failure(400, "Give the workout a title")
        if (items.length() == 0) throw Failure(400, "Add at least one exercise")
        items.objects().forEach(::checkSets)
        val list = workouts.getJSONArray("list")
        JSONObject().put("id", "w${list.length() + 1}").put("member", member(call).getInt("id")).put("title", call.body.getString("title"))
            .put("items", items).also { list.put(it) }
    }
    route("GET", "workouts/library") { call -> member(call).let { JSONObject().put("exercises", workouts.getJSONArray("library")).put("tags", workouts.getJSONArray("tags")) } }
    route("POST", "workouts/booking") { call ->
        libraryExercise(call.body.optString("exerciseId"))
        call.body.also { member(call).put("booking", it) }
    }
    route("GET", "workouts/{id}") { call -> workout(call) }
    route("POST", "workouts/{id}/exercise") { call ->
        val workout = workout(call)
        val serie = call.body.optInt("superSeriePosition", -1)
        val items = workout.getJSONArray("items").let { if (serie >= 0) it.getJSONObject(serie).getJSONArray("exercises") else it }
        val exercise = items.optJSONObject(call.body.optInt("position")) ?: throw Failure(404, "Unknown exercise")
        checkSets(call.body)
        workout.also { exercise.put("sets", call.body.getInt("sets")).put("reps", call.body.getInt("reps")) }
    }
    route("POST", "workouts/{id}/combine") { call ->
        val workout = workout(call)
        val items = workout.getJSONArray("items")
        val position = call.body.optInt("position")
        val first = items.optJSONObject(position)?.takeIf { (it.optJSONArray("exercises")?.length() ?: 0) == 0 }
            ?: throw Failure(400, "Only an exercise can be combined")
        val second = libraryExercise(call.body.optString("exerciseId"), first.getInt("sets"))
        workout.also {
            items.put(position, JSONObject().put("id", "s-${first.getString("id")}-${second.getString("id")}").put("sets", first.getInt("sets"))
                .put("name", "${first.getString("name")} + ${second.getString("name")}").put("exercises", JSONArray(listOf(first, second))))
        }
    }
    route("POST", "workouts/{id}/order") { call ->
        val workout = workout(call)
        val serie = call.body.optString("serie")
        val owner = if (serie.isEmpty()) workout else workout.getJSONArray("items").objects().firstOrNull { it.getString("id") == serie }
            ?: throw Failure(404, "Unknown super-series")
        val key = if (serie.isEmpty()) "items" else "exercises"
        val pool = owner.getJSONArray(key).objects().toMutableList()
        val order = call.body.getJSONArray("order").let { List(it.length(), it::getString) }
        if (order.sorted() != pool.map { it.getString("id") }.sorted()) throw Failure(400, "The new order must hold the same exercises")
        workout.also { owner.put(key, JSONArray(order.map { id -> pool.first { it.getString("id") == id }.also(pool::remove) })) }
    }
    route("POST", "workouts/{id}/exercises") { call ->
        val workout = workout(call)
        val items = workout.getJSONArray("items")
        val exercise = libraryExercise(call.body.optString("exerciseId"))
        when (val position = call.body.optInt("position", -1)) {
            -1 -> items.put(exercise)
            in 0 until items.length() -> items.put(position, exercise)
            else -> throw Failure(404, "Unknown exercise")
        }
        workout
    }
    route("POST", "workouts/{id}/sessions") { call ->
        val workout = workout(call)
        val sessions = workout.optJSONArray("sessions") ?: JSONArray().also { workout.put("sessions", it) }
        JSONObject().put("date", LocalDate.now().toString()).put("photo", call.body.optString("photo")).also { sessions.put(it) }
    }
}
