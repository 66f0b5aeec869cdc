package com.zalnerix.rewards.activities

import android.app.Activity
import android.content.Intent
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState

/** The rewards screens' calls to the server, for one member, off the main thread. */
internal class RewardsRequests(private val activity: Activity, private val idMember: Int) {

    private val api = ApiClient(activity)

    fun path(route: String) = "$idMember/$route"

    suspend fun <T> call(request: ApiClient.() -> T): State<T> = withContext(Dispatchers.IO) { requestState { api.request() } }

    /** Opens another rewards screen for the same member. */
    fun intent(screen: Class<out Activity>) = Intent(activity, screen).putExtra("idMember", idMember)
}
