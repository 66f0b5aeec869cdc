/*
 * Loads the member's reward catalogue once and shows their points. It also links to the
 * requested-rewards and tutorial screens, and lists each reward with its cost and a request
 * button. catalogue and message are the state shared by the load and every button. A successful
 * request rebuilds catalogue with the server's new points, so every button's enabled check is
 * redone.
 */
package com.zalnerix.rewards.activities

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.launch
import navargs.RewardsActivityArgs
import org.json.JSONObject
import zk.serverMessage

/** The member's points and the rewards they can ask for with them. */
@Composable
internal fun RewardsScreen(activity: RewardsActivity, args: RewardsActivityArgs) {
    val rewards = remember { RewardsRequests(activity, args.idMember) }
    var catalogue by remember { mutableStateOf<JSONObject?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    // Request taps launch in this scope, which is tied to the composition, so a pending request is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // Route "<idMember>/rewards". The whole response object is kept, and its points and
        // rewards are read while composing.
        when (val state = rewards.call { get(R.string.endpoint_member_rewards, rewards.path("rewards")) }) {
            is State.Success -> catalogue = state.data
            is State.Failure -> message = serverMessage(activity, state)
            else -> Unit
        }
    }
    RewardsPage(stringResource(R.string.txt_rewards), activity::finish) {
        // optInt gives 0 when "points" is missing, so points is null only until the catalogue has
        // loaded.
        val points = catalogue?.optInt("points")
        if (points != null) Text(stringResource(R.string.txt_rewards_points, points))
        message?.let { Text(it) }
        Row {
            // intent carries idMember, so each opened screen works on the same member.
            TextButton({ activity.startActivity(rewards.intent(RewardsRequestedActivity::class.java)) }) {
                Text(stringResource(R.string.txt_rewards_requested))
            }
            TextButton({ activity.startActivity(rewards.intent(RewardsTutorialActivity::class.java)) }) {
                Text(stringResource(R.string.txt_rewards_tutorial))
            }
        }
        val list = catalogue?.optJSONArray("rewards")
        LazyColumn {
            // With no catalogue or no rewards array, the count is 0, so the non-null assertion is
            // never reached.
            items(List(list?.length() ?: 0) { list!!.getJSONObject(it) }) { reward ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(reward.getString("name"))
                        Text(stringResource(R.string.txt_rewards_cost, reward.getInt("points")))
                    }
                    // The button is enabled only once points are loaded and cover the cost. For
                    // example, 120 points allow a 100-point reward but not a 150-point one.
                    Button(
                        onClick = {
                            scope.launch {
                                // Sends {"id": <reward id>} to "<idMember>/rewards/request".
                                val body = JSONObject().put("id", reward.getInt("id"))
                                when (val state = rewards.call { post(R.string.endpoint_member_rewards, body, rewards.path("rewards/request")) }) {
                                    is State.Success -> {
                                        // A fresh copy is needed because JSONObject compares by
                                        // identity, so reassigning the same mutated object would
                                        // not trigger recomposition. Only points change; the
                                        // rewards list stays as first loaded.
                                        catalogue = JSONObject(catalogue.toString()).put("points", state.data.getInt("points"))
                                        // This success text replaces any earlier error, and it
                                        // stays until the next outcome replaces it.
                                        message = activity.getString(R.string.txt_rewards_request_sent, reward.getString("name"))
                                    }
                                    is State.Failure -> message = serverMessage(activity, state)
                                    else -> Unit
                                }
                            }
                        },
                        enabled = points != null && points >= reward.getInt("points")
                    ) { Text(stringResource(R.string.txt_rewards_request)) }
                }
            }
        }
    }
}
