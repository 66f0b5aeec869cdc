/* The stand-in server's routes for the rewards and the wallet (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** The member of the path, who must be the one signed in. */
private fun StubServer.owner(call: StubServer.Call): JSONObject =
    member(call).takeIf { it.getInt("id").toString() == call.params["id"] } ?: throw StubServer.Failure(403, "Not your rewards")

private fun JSONObject.rewards() = optJSONObject("rewards") ?: JSONObject().put("points", 0).put("requested", JSONArray()).also { put("rewards", it) }

fun StubServer.rewardsRoutes() {
    route("GET", "members/{id}/rewards") { call ->
        JSONObject().put("points", owner(call).rewards().getInt("points")).put("rewards", data.getJSONArray("rewards"))
    }
    route("POST", "members/{id}/rewards/request") { call ->
        val rewards = owner(call).rewards()
        val catalogue = data.getJSONArray("rewards")
        val reward = (0 until catalogue.length()).map { catalogue.getJSONObject(it) }.firstOrNull { it.getInt("id") == call.body.optInt("id") }
            ?: throw StubServer.Failure(404, "Unknown reward")
        val left = rewards.getInt("points") - reward.getInt("points")
        if (left < 0) throw StubServer.Failure(400, "Not enough points")
        rewards.put("points", left).getJSONArray("requested")
            .put(JSONObject().put("name", reward.getString("name")).put("date", LocalDate.now().toString()).put("status", "PENDING"))
        JSONObject().put("points", left)
    }
    route("GET", "members/{id}/rewards/requested") { call -> JSONObject().put("requested", owner(call).rewards().getJSONArray("requested")) }
    // Premium is a paid service: nothing here makes a member premium (only the tests may).
    route("GET", "members/me/wallet") { call ->
        val member = member(call)
        val wallet = member.optJSONObject("wallet") ?: JSONObject().put("credits", 0).put("plans", JSONArray())
        JSONObject(wallet.toString()).put("points", member.rewards().getInt("points")).put("premium", member.optBoolean("premium"))
    }
}
