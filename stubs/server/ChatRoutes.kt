/* The stand-in server's routes for the chat with professionals and the video calls (see StubServer.kt). */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.time.Duration
import java.time.Instant
import java.util.UUID

private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

private fun StubServer.categories() = seeded("chat").getJSONArray("categories").objects()

/** The signed-in member's booking of that id, unless cancelled. */
private fun StubServer.booking(call: StubServer.Call, id: String?): JSONObject = seeded("chat").getJSONArray("videocalls").objects()
    .firstOrNull { it.getInt("id").toString() == id && it.getInt("member") == member(call).getInt("id") && !it.optBoolean("cancelled") }
    ?: throw StubServer.Failure(404, "Unknown video call")

/**
 * Seconds from now until the booking's ISO-8601 "date": positive before the start, negative after,
 * so a start 5 minutes away gives 300.
 */
private fun secondsToStart(booking: JSONObject) = Duration.between(Instant.now(), Instant.parse(booking.getString("date"))).seconds

/** The booking whose room is open: from 10 minutes before its start until its end. */
private fun StubServer.openBooking(call: StubServer.Call, id: String?): JSONObject = booking(call, id).also {
    // The room opens at 600 seconds before the start, so a booking 11 minutes away (660) is
    // refused with 403.
    if (secondsToStart(it) > 600) throw StubServer.Failure(403, "The video call opens 10 minutes before it starts")
    // It closes "duration" minutes after the start: for a 30-minute call, any value below -1800
    // gives 410.
    if (secondsToStart(it) < -60L * it.getInt("duration")) throw StubServer.Failure(410, "The video call has finished")
}

fun StubServer.chatRoutes() {
    route("GET", "chat/categories") { call ->
        member(call)
        // Only each category's id and name go out; its staff list is served by the paged route
        // below.
        JSONObject().put("categories", JSONArray(categories().map { JSONObject().put("id", it.getInt("id")).put("name", it.getString("name")) }))
    }
    // A page of the category's professionals whose name holds the query.
    route("GET", "chat/categories/{id}/staff") { call ->
        member(call)
        val category = categories().firstOrNull { it.getInt("id").toString() == call.params["id"] } ?: throw StubServer.Failure(404, "Unknown category")
        // The limit must parse and be above zero, or the call fails with 400.
        val limit = call.query["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: throw StubServer.Failure(400, "A page needs a limit")
        // A missing query matches every name, and matching ignores case.
        val found = category.getJSONArray("staff").objects().filter { it.getString("name").contains(call.query["query"].orEmpty(), ignoreCase = true) }
        // The page defaults to 0: page 2 with limit 10 drops the first 20 matches and returns up
        // to the next 10, and a page past the end gives an empty list.
        JSONObject().put("staff", JSONArray(found.drop((call.query["page"]?.toIntOrNull() ?: 0) * limit).take(limit)))
    }
    // The member's chat with the professional, started on first asking.
    route("POST", "chats") { call ->
        val member = member(call)
        // A missing staffId reads as 0, which is refused with 404 unless some professional has id
        // 0.
        val staffId = call.body.optInt("staffId")
        categories().flatMap { it.getJSONArray("staff").objects() }.firstOrNull { it.getInt("id") == staffId }
            ?: throw StubServer.Failure(404, "This professional is no longer available")
        // Chats live on the member object, which gets an empty list on first use, so later calls
        // see what was added.
        val chats = member.optJSONArray("chats") ?: JSONArray().also { member.put("chats", it) }
        // Asking again for the same professional returns the chat already kept. A new chat takes
        // the count plus one as its id, so the third chat gets id 3.
        chats.objects().firstOrNull { it.getInt("staffId") == staffId }
            ?: JSONObject().put("id", chats.length() + 1).put("staffId", staffId).also { chats.put(it) }
    }
    route("GET", "videocalls") { call ->
        val id = member(call).getInt("id")
        // Bookings are shared seed data, filtered to the signed-in member with cancelled ones left
        // out.
        JSONObject().put("videocalls", JSONArray(seeded("chat").getJSONArray("videocalls").objects().filter { it.getInt("member") == id && !it.optBoolean("cancelled") }))
    }
    route("POST", "videocalls/{id}/cancel") { call ->
        val booking = booking(call, call.params["id"])
        // Cancelling works only more than 600 seconds before the start; at exactly 600 it gives
        // 409.
        if (secondsToStart(booking) <= 600) throw StubServer.Failure(409, "It is too late to cancel this video call")
        // The answer is the booking itself, now marked cancelled, so later lookups through
        // booking() give 404.
        booking.put("cancelled", true)
    }
    route("GET", "videocalls/{id}/room") { call ->
        if (call.query["userId"] != member(call).getInt("id").toString()) throw StubServer.Failure(403, "Not your video call")
        // Booking 7 gives the room "videocall-7", which the token route turns back into the id.
        JSONObject().put("roomName", "videocall-" + openBooking(call, call.params["id"]).getInt("id"))
    }
    route("GET", "videocalls/rooms/{room}/token") { call ->
        openBooking(call, call.params["room"]?.removePrefix("videocall-"))
        // A new random token is made on each call; nothing ties it to the room.
        JSONObject().put("token", UUID.randomUUID().toString())
    }
}
