package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import stubs.server.StubServer.Failure

/** The classes or sports (kind "activities" or "sports") of the logs whose ids are in ids; the profile's calendar reads them too. */
internal fun StubServer.named(kind: String, ids: JSONArray?) = training.getJSONObject("logs").getJSONArray(kind).let { all ->
    JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { e -> (0 until (ids?.length() ?: 0)).any { ids!!.getInt(it) == e.getInt("id") } })
}

/**
 * The training routes: self-training templates; the member's routine, its sessions' exercises, their
 * series and ratings, as listed or changed from the calendar; and the classes and sports logged by day.
 */
fun StubServer.trainingRoutes() {
    val routine = training.getJSONObject("routine")
    fun JSONObject.list(key: String): JSONArray = optJSONArray(key) ?: JSONArray().also { put(key, it) }
    fun JSONObject.all(key: String) = list(key).let { a -> List(a.length()) { a.getJSONObject(it) } }
    fun JSONObject.find(key: String, id: String, value: Any?) = all(key).firstOrNull { it.opt(id).toString() == value.toString() }
    fun JSONArray.removeWhere(test: (JSONObject) -> Boolean) = (length() - 1 downTo 0).filter { test(getJSONObject(it)) }.onEach { remove(it) }
    fun session(key: String, value: Any?) = routine.find("sessions", key, value) ?: throw Failure(404, "Unknown session")
    fun exercise(header: Any?, detail: Any?) = session("idWorkoutHeader", header).find("exercises", "idExerciseDetail", detail)
        ?: throw Failure(404, "Unknown exercise")
    /** Every route answers a signed-in member only; this route's body names an exercise. */
    fun training(method: String, path: String, detailKey: String = "idDetail", handler: (StubServer.Call, () -> JSONObject) -> Any) =
        route(method, "training/$path") { call -> member(call); handler(call) { exercise(call.body.get("idWorkoutHeader"), call.body.get(detailKey)) } }

    training("GET", "templates") { _, _ -> JSONObject().put("templates", JSONArray(training.all("templates").map { JSONObject(it, arrayOf("id", "title")) })) }
    training("GET", "templates/sessions") { call, _ ->
        JSONObject().put("sessions", (training.find("templates", "id", call.query["id"]) ?: throw Failure(404, "Unknown template")).list("sessions"))
    }
    training("GET", "routine") { _, _ ->
        JSONObject(routine, arrayOf("goal", "urlImageGoal"))
            .put("sessions", JSONArray(routine.all("sessions").map { JSONObject(it, arrayOf("numberSession", "numberSessionWeek", "numberSessionDay")) }))
    }
    training("GET", "routine/session") { call, _ ->
        val session = session("numberSessionDay", call.query["day"])
        val exercises = session.all("exercises").onEach { it.put("idWorkoutHeader", session.getInt("idWorkoutHeader")) }
        val ended = session.all("executions").map { it.getInt("idExerciseDetail") }
        JSONObject(session, arrayOf("idWorkoutHeader", "exercises", "executions")).put("forPlayer", true).put("points", training.getInt("points"))
            .put("finished", exercises.isNotEmpty() && exercises.all { it.getInt("idExerciseDetail") in ended }).put("rated", session.has("satisfaction"))
    }
    training("POST", "exercise/remove", "idExerciseDetail") { call, exercise ->
        val removed = exercise()
        session("idWorkoutHeader", call.body.get("idWorkoutHeader")).list("exercises").removeWhere { it === removed }
        removed
    }
    training("POST", "exercise/difficulty", "idExerciseDetail") { call, exercise ->
        if (call.body.getInt("difficultyLevel") !in 1..3) throw Failure(400, "The difficulty goes from 1 to 3")
        exercise().put("difficulty", call.body.getInt("difficultyLevel"))
    }
    training("POST", "session/satisfaction") { call, _ ->
        val session = session("idWorkoutHeader", call.body.get("idWorkoutHeader"))
        if (session.has("satisfaction")) throw Failure(409, "This session is already rated")
        val member = member(call)
        member.put("points", member.optInt("points") + training.getInt("points"))
        session.put("satisfaction", call.body.getInt("idSatisfaction"))
    }
    training("POST", "exercise/add-or-replace") { call, _ ->
        val exercises = session("idWorkoutHeader", call.body.get("workoutHeader")).list("exercises")
        val ids = List(exercises.length()) { exercises.getJSONObject(it).getInt("idExerciseDetail") }
        val added = JSONObject(training.all("library").firstOrNull { it.getInt("idExerciseDetail") !in ids }?.toString()
            ?: throw Failure(409, "The library has no other exercise")).put("idPartWorkout", call.body.getInt("idPartWorkout"))
        if (call.body.getInt("actionType") == 0) return@training exercises.put(added).let { added }
        val index = ids.indexOf(call.body.optInt("idExerciseDetail"))
        if (index < 0) throw Failure(404, "Unknown exercise")
        if (!exercises.getJSONObject(index).optBoolean("editable", true)) throw Failure(403, "This exercise cannot be changed")
        exercises.put(index, added)
        added
    }
    training("GET", "series") { call, _ ->
        val exercise = exercise(call.query["header"], call.query["detail"])
        JSONObject().put("observation", exercise.optString("observation")).put("series", exercise.list("series"))
    }
    training("POST", "series/save") { call, exercise ->
        val series = exercise().list("series")
        val serie = call.body.getJSONObject("serie")
        if (serie.getInt("numberRepetition") < 0 || serie.getDouble("load") < 0) throw Failure(400, "Repetitions and load cannot be negative")
        val old = series.removeWhere { it.getInt("id") == serie.getInt("id") }.isNotEmpty()
        if (!old) serie.put("id", (0 until series.length()).maxOfOrNull { series.getJSONObject(it).getInt("id") + 1 } ?: 1)
        series.put(serie)
        serie
    }
    training("POST", "series/delete") { call, exercise ->
        if (exercise().list("series").removeWhere { it.getInt("id") == call.body.getInt("id") }.isEmpty()) throw Failure(404, "Unknown series")
        JSONObject()
    }
    training("POST", "observation") { call, exercise -> exercise().put("observation", call.body.getString("observation")) }
    training("POST", "execution") { call, exercise ->
        val detail = exercise().getInt("idExerciseDetail")
        val executions = session("idWorkoutHeader", call.body.get("idWorkoutHeader")).list("executions")
        executions.removeWhere { it.getInt("idExerciseDetail") == detail }
        JSONObject().put("idExerciseDetail", detail).put("completed", call.body.getBoolean("completed")).also { executions.put(it) }
    }
    training("POST", "calendar/done", "idExerciseDetail") { call, exercise -> exercise().put("done", call.body.getBoolean("done")) }
    training("POST", "calendar/remove", "idExerciseDetail") { call, exercise ->
        val title = exercise().getString("title")
        val sessions = if (call.body.getInt("sessionIndex") == 2) routine.all("sessions") else listOf(session("idWorkoutHeader", call.body.get("idWorkoutHeader")))
        sessions.forEach { session -> session.list("exercises").removeWhere { it.getString("title") == title } }
        JSONObject()
    }
    val logs = training.getJSONObject("logs")
    fun day(time: Any?) = java.time.Instant.ofEpochMilli(time.toString().toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString()
    training("GET", "logs/filters") { call, _ ->
        val studios = if (call.query["type"] == "13") JSONArray() else logs.list("studios")
        JSONObject().put("filters", studios).put("idStudio", studios.optJSONObject(0)?.getInt("id") ?: 0)
    }
    training("GET", "logs") { call, _ ->
        val filter = call.query.getValue("filter").toInt()
        val done = logs.getJSONObject("days").optJSONObject(day(call.query["time"])) ?: JSONObject()
        JSONObject().put("elements", if (filter == 13) logs.list("sports") else JSONArray(logs.all("activities").filter { filter == 0 || it.getInt("idStudio") == filter }))
            .put("plannedActivities", named("activities", logs.getJSONObject("planned").list("activities")))
            .put("plannedSports", named("sports", logs.getJSONObject("planned").list("sports")))
            .put("completedActivities", named("activities", done.optJSONArray("activities")))
            .put("completedSports", named("sports", done.optJSONArray("sports")))
    }
    training("POST", "logs") { call, _ ->
        val picked = listOf("activities", "sports").associateWith { call.body.optJSONArray(it) ?: JSONArray() }
        if (picked.values.all { it.length() == 0 }) throw Failure(400, "Pick a class or a sport to register")
        val done = logs.getJSONObject("days").run { optJSONObject(day(call.body.get("time"))) ?: JSONObject().also { put(day(call.body.get("time")), it) } }
        picked.forEach { (kind, ids) -> for (i in 0 until ids.length()) done.list(kind).put(ids.getInt(i)) }
        done
    }
}
