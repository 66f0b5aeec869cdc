/* The stand-in server's routes for the shop (see StubServer.kt): a seeded catalogue, searched a page at a time. */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject

private fun StubServer.products() = seeded("shop").getJSONArray("products").let { a -> List(a.length()) { a.getJSONObject(it) } }

private fun StubServer.picked(key: String) =
    seeded("shop").getJSONArray(key).let { ids -> List(ids.length()) { ids.getInt(it) } }.mapNotNull { id -> products().firstOrNull { it.getInt("id") == id } }

fun StubServer.shopRoutes() {
    val shop = seeded("shop")
    route("GET", "shop") {
        JSONObject().put("currency", shop.getString("currency")).put("categories", shop.getJSONArray("categories"))
            .put("highlights", JSONArray(picked("highlights"))).put("recommended", JSONArray(picked("recommended")))
    }
    // The products of the categories asked (all without), whose name holds the query, cheapest first, from offset on.
    route("GET", "shop/products") { call ->
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: 24
        if (offset < 0 || limit !in 1..100) throw StubServer.Failure(400, "Bad page")
        if ((call.query["sort"] ?: "PRICE_ASCENDING") != "PRICE_ASCENDING") throw StubServer.Failure(400, "Unknown order")
        val known = shop.getJSONArray("categories").let { a -> List(a.length()) { a.getJSONObject(it).getInt("id") } }
        val categories = call.query["categories"].orEmpty().split(',').filter { it.isNotBlank() }.map { it.toIntOrNull() }
        if (!known.containsAll(categories)) throw StubServer.Failure(404, "Unknown category")
        val query = call.query["query"].orEmpty().trim()
        val found = products().filter { (categories.isEmpty() || it.getInt("category") in categories) && it.getString("name").contains(query, true) }
        JSONObject().put("products", found.sortedBy { it.getDouble("price") }.drop(offset).take(limit).let(::JSONArray))
    }
    // One product, and the others of its category as related.
    route("GET", "shop/products/{id}") { call ->
        val product = products().firstOrNull { it.getInt("id").toString() == call.params["id"] } ?: throw StubServer.Failure(404, "Unknown product")
        JSONObject().put("currency", shop.getString("currency")).put("product", product)
            .put("related", products().filter { it.getInt("category") == product.getInt("category") && it !== product }.sortedBy { it.getDouble("price") }.let(::JSONArray))
    }
}
