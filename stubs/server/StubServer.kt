/*
 * Stand-in for the gym chain's server, which cannot be had here. One process on 127.0.0.1 that
 * keeps its data in memory, seeded from seed.json beside this file, and does the work of each
 * call the app makes. Tests and the start command (RunApp) run it in-process; the app reaches it
 * through the url_base_tg_center string resource.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StubServer(port: Int = PORT, seed: File = File("stubs/server/seed.json")) {

    /** An answer with an error status. */
    class Failure(val code: Int, message: String) : Exception(message)

    /** One request: its body, its query, its path's {placeholders} and the token it carries. */
    class Call(val body: JSONObject, val query: Map<String, String>, val token: String?, val params: Map<String, String> = emptyMap())

    val data = JSONObject(seed.readText())
    val center: JSONObject = data.getJSONObject("center")
    val members: MutableList<JSONObject> = data.getJSONArray("members").let { a -> MutableList(a.length()) { a.getJSONObject(it) } }
    val training: JSONObject = data.getJSONObject("training")

    /** The mails the server would send: to, kind ("verify", "reset", "data") and the link they carry. */
    val mails = mutableListOf<JSONObject>()

    /** Session token to the member it signs in, or to the e-mail whose accounts are still to choose. */
    val sessions = mutableMapOf<String, Any>()
    /** Each route's handler: its answer is JSON, or a String sent as an HTML page. */
    private val routes = mutableMapOf<String, (Call) -> Any>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        route("GET", "center") { center }
        route("POST", "session/signup") { call ->
            val email = call.body.getString("email").trim().lowercase()
            if (members.any { it.getString("email") == email }) throw Failure(409, "An account already exists with this e-mail")
            if (call.body.optString("password").length < 6) throw Failure(400, "The password needs at least 6 characters")
            val member = JSONObject().put("id", (members.maxOfOrNull { it.getInt("id") } ?: 100) + 1)
                .put("email", email).put("password", call.body.getString("password"))
                .put("name", call.body.optString("name")).put("lastName", call.body.optString("lastName"))
                .put("verified", false).put("registered", false).put("mustChangePassword", false).put("lopdAccepted", false)
                .put("signupType", 2)
            members += member
            mail(email, "verify", "mail/verify?code=${newToken(member)}")
            session(member)
        }
        route("GET", "mail/verify") { call ->
            val member = sessions[call.query["code"]] as? JSONObject ?: throw Failure(404, "Unknown link")
            JSONObject().put("verified", true).also { member.put("verified", true) }
        }
        route("GET", "session/verified") { call -> JSONObject().put("verified", member(call).getBoolean("verified")) }
        route("POST", "session/verification-mail") { call ->
            val member = member(call)
            mail(member.getString("email"), "verify", "mail/verify?code=${newToken(member)}")
            JSONObject()
        }
        route("POST", "session/register") { call ->
            val member = member(call)
            if (!member.getBoolean("verified")) throw Failure(403, "The e-mail is not verified yet")
            if (!call.body.optBoolean("terms")) throw Failure(400, "The terms must be accepted")
            for (key in listOf("gender", "birthdate", "height", "preference")) member.put(key, call.body.opt(key))
            session(member.put("registered", true).put("lopdAccepted", true))
        }
        route("POST", "session/login") { call ->
            val email = call.body.getString("email").trim().lowercase()
            val accounts = members.filter { it.getString("email") == email && it.getString("password") == call.body.getString("password") }
            when {
                accounts.isEmpty() -> throw Failure(401, "Incorrect e-mail or password")
                accounts.size == 1 -> session(accounts[0])
                else -> JSONObject().put("token", UUID.randomUUID().toString().also { sessions[it] = email })
                    .put("accounts", JSONArray(accounts.map(::account)))
            }
        }
        route("POST", "session/account") { call ->
            val email = sessions[call.token] as? String ?: throw Failure(401, "Sign in first")
            session(members.firstOrNull { it.getString("email") == email && it.getInt("id") == call.body.getInt("id") }
                ?: throw Failure(404, "Unknown account"))
        }
        route("POST", "session/password-reset") { call ->
            val email = call.body.getString("email").trim().lowercase()
            val member = members.firstOrNull { it.getString("email") == email } ?: throw Failure(404, "There is no account with this e-mail")
            mail(email, "reset", "mail/reset?code=${newToken(member)}")
            JSONObject()
        }
        route("POST", "session/password") { call ->
            if (call.body.optString("password").length < 6) throw Failure(400, "The password needs at least 6 characters")
            session(member(call).put("password", call.body.getString("password")).put("mustChangePassword", false))
        }
        route("POST", "session/lopd") { call -> session(member(call).put("lopdAccepted", true)) }
        settingsRoutes()
        rewardsRoutes()
        route("GET", "members/me/notifications") { call ->
            val all = member(call).optJSONArray("notifications") ?: JSONArray()
            val from = call.query["offset"]?.toInt() ?: 0
            val to = minOf(all.length(), from + (call.query["limit"]?.toInt() ?: all.length()))
            JSONObject().put("notifications", JSONArray((from until to).map { all.getJSONObject(it) }))
        }
        healthRoutes()
        chatRoutes()
        shopRoutes()
        virtualClassesRoutes()
        trainingRoutes()
        workoutRoutes()
        profileRoutes()
        server.createContext("/") { exchange -> answer(exchange) }
    }

    fun route(method: String, path: String, handler: (Call) -> Any) {
        routes["$method $path"] = handler
    }

    /** A top-level part of the seed, as kept (and changed) in memory. */
    fun seeded(key: String): JSONObject = data.getJSONObject(key)

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun member(call: Call): JSONObject = sessions[call.token] as? JSONObject ?: throw Failure(401, "Sign in first")

    private fun newToken(member: JSONObject) = UUID.randomUUID().toString().also { sessions[it] = member }

    fun mail(to: String, kind: String, link: String) {
        mails += JSONObject().put("to", to).put("kind", kind).put("link", link)
    }

    private fun account(member: JSONObject) = JSONObject().put("id", member.getInt("id"))
        .put("name", member.getString("name")).put("lastName", member.getString("lastName"))
        .put("email", member.getString("email")).put("centerName", center.getString("name"))
        .put("signupType", member.getInt("signupType")).put("premium", member.optBoolean("premium"))

    /** What a signed-in session knows: its token, the member, the centre and what is still pending. */
    private fun session(member: JSONObject): JSONObject = JSONObject().put("token", newToken(member))
        .put("account", account(member)).put("center", center)
        .apply { for (key in listOf("verified", "registered", "mustChangePassword", "lopdAccepted")) put(key, member.getBoolean(key)) }

    /** The route for "METHOD path", exact or through {placeholders}, with the values they take. */
    private fun match(request: String): Pair<(Call) -> Any, Map<String, String>>? {
        routes[request]?.let { return it to emptyMap() }
        val parts = request.split('/')
        for ((key, handler) in routes) {
            val pattern = key.split('/')
            if (pattern.size != parts.size || '{' !in key) continue
            val params = mutableMapOf<String, String>()
            if (pattern.indices.all { i -> pattern[i] == parts[i] || pattern[i].startsWith('{').also { if (it) params[pattern[i].trim('{', '}')] = parts[i] } }) {
                return handler to params
            }
        }
        return null
    }

    private fun answer(exchange: HttpExchange) {
        val (status, reply) = try {
            val path = exchange.requestURI.path.trim('/')
            val (handler, params) = match("${exchange.requestMethod} $path") ?: throw Failure(404, "No route $path")
            val text = exchange.requestBody.bufferedReader().readText()
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            200 to synchronized(this) { handler(Call(if (text.isBlank()) JSONObject() else JSONObject(text), query, token, params)) }
        } catch (e: Failure) {
            e.code to JSONObject().put("message", e.message)
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply is String) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PORT = 8089
    }
}
