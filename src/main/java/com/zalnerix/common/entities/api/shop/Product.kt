package com.zalnerix.common.entities.api.shop

import org.json.JSONArray
import org.json.JSONObject

/** A product of the centre's shop; it is bought on its page of the web shop (url). */
data class Product(val id: Int, val name: String, val price: Double, val image: String?, val description: String?, val url: String?) {
    companion object {
        fun from(json: JSONObject) = Product(
            json.getInt("id"), json.getString("name"), json.getDouble("price"), json.optString("image").ifEmpty { null },
            json.optString("description").ifEmpty { null }, json.optString("url").ifEmpty { null }
        )

        fun list(array: JSONArray) = List(array.length()) { from(array.getJSONObject(it)) }
    }
}
