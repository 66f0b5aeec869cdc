package com.zalnerix.healthtest.ui.fragments

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import org.json.JSONObject
import remote.ApiClient
import remote.requestState

/** One result of a health test: its date, what it measured, a number where the screen needs one, and its type. */
data class TestResult(val date: String, val text: String, val value: Double = 0.0, val type: String = "") {
    companion object {
        fun from(json: JSONObject) =
            TestResult(json.optString("date"), json.optString("text"), json.optDouble("value", 0.0), json.optString("type"))
    }
}

/** The signed-in member's results of one test (oldest first), or null when the server failed. Blocks. */
fun healthTests(context: Context, kind: String): List<TestResult>? = (requestState {
    val list = ApiClient(context).get(R.string.endpoint_health_tests, kind).getJSONArray("results")
    List(list.length()) { TestResult.from(list.getJSONObject(it)) }
} as? State.Success)?.data
