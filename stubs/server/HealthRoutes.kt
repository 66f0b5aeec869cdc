/*
 * Keeps each signed-in member's health record inside the seeded "health" object, keyed by the
 * member id as text and created empty on first access. The routes read and change that record
 * directly, so every change lasts for the server's life. Lists are made on first use through
 * list(). Weighings get numeric ids that later posts can replace. Questionnaire answers are stored
 * by page and stamp a completion date once.
 */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** The signed-in member's health data, seeded under "health" by member id. */
fun StubServer.health(call: StubServer.Call): JSONObject = seeded("health").let { health ->
    val id = member(call).getInt("id").toString()
    // The new record is stored at once, so writes made through it persist.
    health.optJSONObject(id) ?: JSONObject().also { health.put(id, it) }
}

private fun JSONObject.list(key: String): JSONArray = optJSONArray(key) ?: JSONArray().also { put(key, it) }

private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

/**
 * Health-test results, unit and height settings, weighings (saved with an id they keep), the diet
 * consent, and questionnaires whose answers are kept (completed, with the date, once all are given).
 */
fun StubServer.healthRoutes() {
    // One GET route for each test kind, answering with the record's entry of the same name, or an
    // empty array.
    for (kind in listOf("cooper", "blood-pressure", "tracing", "flexibility", "vo2", "strength",
        "nutritional-analysis", "microfit", "measurements", "fitquest")) {
        route("GET", "health-tests/$kind") { call -> JSONObject().put("results", health(call).opt(kind) ?: JSONArray()) }
    }
    // Settings are never created here, so the height copy on a weighing only happens once settings
    // exist.
    route("GET", "members/me/settings") { call -> health(call).optJSONObject("settings") ?: JSONObject() }
    route("GET", "members/me/weighings") { call -> JSONObject().put("weighings", health(call).list("weighings")) }
    route("POST", "members/me/weighings") { call ->
        val weighing = call.body
        // A missing weight reads as 0.0 and is refused.
        if (weighing.optDouble("weight", 0.0) <= 0) throw StubServer.Failure(400, "Enter a weight")
        val health = health(call)
        val list = health.list("weighings")
        val old = list.objects().indexOfFirst { it.getInt("id") == weighing.optInt("id") }
        // A posted id that matches a stored weighing replaces it in place. Otherwise the new id is
        // the highest plus one: ids 1 and 4 give 5, and the first weighing gets 1.
        if (old >= 0) list.put(old, weighing) else list.put(weighing.put("id", list.objects().maxOfOrNull { it.getInt("id") }?.plus(1) ?: 1))
        // A height above 0 is copied into the settings only when they exist.
        if (weighing.optInt("height") > 0) health.optJSONObject("settings")?.put("height", weighing.getInt("height"))
        weighing
    }
    route("POST", "members/me/diet-lopd") { call ->
        if (!call.body.optBoolean("accepted")) throw StubServer.Failure(400, "The consent must be accepted")
        JSONObject().put("accepted", true).also { health(call).put("dietLopd", true) }
    }
    route("GET", "members/me/questionnaires") { call -> JSONObject().put("questionnaires", health(call).list("questionnaires")) }
    fun questionnaire(call: StubServer.Call, id: Int) = health(call).list("questionnaires").objects()
        .firstOrNull { it.getInt("idQuestionnaire") == id } ?: throw StubServer.Failure(404, "No such questionnaire")
    // A missing or non-numeric id becomes 0, which gives 404 unless a questionnaire has that id.
    route("GET", "members/me/questionnaire") { call -> questionnaire(call, call.query["id"]?.toIntOrNull() ?: 0) }
    route("POST", "members/me/questionnaire") { call ->
        val questionnaire = questionnaire(call, call.body.getInt("id"))
        val answers = questionnaire.optJSONObject("answers") ?: JSONObject().also { questionnaire.put("answers", it) }
        // Answers are keyed by page number as text, so answering a page again overwrites it and
        // does not add to the count.
        answers.put(call.body.getInt("page").toString(), call.body.getString("answer"))
        // The questionnaire counts as complete when the number of answered pages equals its page
        // count, so 3 pages need 3 distinct page numbers. completedOn is set only once and never
        // changes after.
        if (answers.length() == questionnaire.getJSONArray("pages").length() && !questionnaire.has("completedOn")) {
            questionnaire.put("completedOn", LocalDate.now().toString())
        }
        questionnaire
    }
}
