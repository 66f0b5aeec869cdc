package com.zalnerix.common.entities.api.training

import org.json.JSONArray
import org.json.JSONObject

/** The objects of a JSON array (none when it is missing), each made into a T. */
fun <T> JSONArray?.objects(make: (JSONObject) -> T) = ArrayList(List(this?.length() ?: 0) { make(this!!.getJSONObject(it)) })

/** A text field, or null when the server left it out. */
fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)
