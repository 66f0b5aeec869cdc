/* The stand-in server's routes for the virtual classes, the induction assistant and the member's bookings (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject

private fun <T> JSONArray.items(get: (Int) -> T) = (0 until length()).map(get)
private fun JSONArray.objects() = items(::getJSONObject)
private fun JSONObject.ints(key: String) = optJSONArray(key)?.let { it.items(it::getInt) }.orEmpty()
private fun StubServer.Call.id() = params.getValue("id").toInt()

/** The signed-in member's part of a seeded list kept by member id. */
private fun StubServer.mine(key: String, call: StubServer.Call) = seeded(key).optJSONArray(member(call).getInt("id").toString()) ?: JSONArray()

private fun StubServer.task(call: StubServer.Call, match: (JSONObject) -> Boolean) =
    mine("induction", call).objects().firstOrNull(match) ?: throw StubServer.Failure(404, "Unknown task")

private fun items(task: JSONObject) = JSONObject().put("items", task.optJSONArray("slots") ?: JSONArray())

fun StubServer.virtualClassesRoutes() {
    val classes = seeded("virtualClasses")
    val videos = classes.getJSONArray("groups").objects().flatMap { it.getJSONArray("videos").objects() }
    // Premium is a paid service: a premium video's url goes only to a member who paid, and nothing here makes one paid.
    route("GET", "virtual-classes") { call ->
        val member = member(call)
        val groups = JSONArray(classes.getJSONArray("groups").toString())
        for (video in groups.objects().flatMap { it.getJSONArray("videos").objects() }) {
            if (!video.optBoolean("isFree") && !member.optBoolean("premium")) video.remove("url")
            video.put("isValidated", video.getInt("id") in member.ints("validatedVideos"))
        }
        JSONObject().put("groups", groups).put("customUrlId", classes.getInt("customUrlId")).put("customUrlParam", "member=${member.getInt("id")}")
    }
    // The subscription page that a premium class's "Accept" opens in the web view: it names the premium classes and sells nothing.
    route("GET", "custom-urls/{id}") { call ->
        if (call.id() != classes.getInt("customUrlId")) throw StubServer.Failure(404, "Unknown page")
        val premium = videos.filterNot { it.optBoolean("isFree") }.joinToString { it.getString("title") }
        "<html><body><h1>Premium: $premium</h1><p>The subscription cannot be bought here.</p></body></html>"
    }
    route("POST", "virtual-classes/{id}/validated") { call ->
        val member = member(call)
        if (videos.none { it.getInt("id") == call.id() }) throw StubServer.Failure(404, "Unknown class")
        if (call.body.optInt("userId") != member.getInt("id")) throw StubServer.Failure(403, "Not your class")
        val done = member.ints("validatedVideos") - call.id() + listOf(call.id()).filter { call.body.getBoolean("validated") }
        JSONObject().put("validated", call.id() in done).also { member.put("validatedVideos", JSONArray(done)) }
    }

    route("GET", "induction/tasks") { call -> JSONObject().put("items", mine("induction", call)) }
    // An appointment's free slots: its hours on the day asked, from the time asked on.
    route("GET", "induction/tasks/{id}/slots") { call ->
        val task = task(call) { it.optInt("idTask") == call.id() && it.has("hours") }
        val from = call.query["date"] ?: throw StubServer.Failure(400, "Which day?")
        val starts = task.getJSONArray("hours").let { it.items(it::getString) }.map { "${from.take(10)}T$it:00Z" }.filter { it >= from }
        JSONObject().put("items", JSONArray(starts.map { JSONObject().put("start", it).put("duration", task.getInt("duration")) }))
    }
    route("GET", "induction/staff-tasks/{id}") { call -> items(task(call) { it.optInt("idStaffAssignTask") == call.id() }) }
    route("GET", "induction/groups/{id}") { call ->
        items(task(call) { it.optInt("idMemberGroupTask") == call.id() && it.optInt("idTask").toString() == call.query["task"] })
    }

    route("GET", "members/me/bookings") { call -> JSONObject().put("items", mine("bookings", call)) }
    route("GET", "members/me/bookings/services/{id}") { call ->
        mine("bookings", call).objects().firstOrNull { it.optInt("idStaffAssignTask", -1) == call.id() } ?: throw StubServer.Failure(404, "Unknown service")
    }
    route("POST", "members/me/bookings/cancel") { call ->
        val bookings = mine("bookings", call)
        val index = bookings.objects().indexOfFirst {
            it.getInt("idType") == call.body.getInt("idTypeActivity") &&
                it.optInt("idTask", -1) == call.body.getInt("idTask") && it.optInt("idStaffAssignTask", -1) == call.body.getInt("idActivityStaffAssignTask")
        }
        if (index < 0) throw StubServer.Failure(404, "Unknown booking")
        JSONObject().also { bookings.remove(index) }
    }
}
