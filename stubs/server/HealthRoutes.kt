package stubs.server

import org.json.JSONArray
import org.json.JSONObject

/** The signed-in member's health data, seeded under "health" by member id. */
fun StubServer.health(call: StubServer.Call): JSONObject =
    seeded("health").optJSONObject(member(call).getInt("id").toString()) ?: JSONObject()

/** Health-test results and the member's unit and height settings. */
fun StubServer.healthRoutes() {
    for (kind in listOf("cooper", "blood-pressure", "tracing", "flexibility", "vo2", "strength",
        "nutritional-analysis", "microfit", "measurements", "fitquest")) {
        route("GET", "health-tests/$kind") { call -> JSONObject().put("results", health(call).opt(kind) ?: JSONArray()) }
    }
    route("GET", "members/me/settings") { call -> health(call).optJSONObject("settings") ?: JSONObject() }
}
