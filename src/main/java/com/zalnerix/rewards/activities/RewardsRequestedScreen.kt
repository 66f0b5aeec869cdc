/*
 * Fetches the member's requested rewards once and lists each one as name, date and status.
 * requested stays null while loading and after a failure, so neither the empty text nor any row
 * shows then. After a failure, the server's message shows instead.
 */
package com.zalnerix.rewards.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import navargs.RewardsRequestedActivityArgs
import org.json.JSONObject
import zk.serverMessage

/** The rewards the member has asked for, and where each stands. */
@Composable
internal fun RewardsRequestedScreen(activity: RewardsRequestedActivity, args: RewardsRequestedActivityArgs) {
    // remember keeps one RewardsRequests, and with it one API client, across recompositions.
    val rewards = remember { RewardsRequests(activity, args.idMember) }
    var requested by remember { mutableStateOf<List<JSONObject>?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the request runs once when the screen enters composition and is cancelled if
    // the screen leaves first.
    LaunchedEffect(Unit) {
        // The route becomes "<idMember>/rewards/requested". call runs the request on IO and wraps
        // its outcome in State.
        when (val state = rewards.call { get(R.string.endpoint_member_rewards, rewards.path("rewards/requested")) }) {
            is State.Success -> requested = state.data.getJSONArray("requested").let { list -> List(list.length()) { list.getJSONObject(it) } }
            is State.Failure -> message = serverMessage(activity, state)
            else -> Unit
        }
    }
    RewardsPage(stringResource(R.string.txt_rewards_requested), activity::finish) {
        message?.let { Text(it) }
        // Only a loaded but empty list shows the none-requested text; a null list shows nothing.
        if (requested?.isEmpty() == true) Text(stringResource(R.string.txt_rewards_none_requested))
        LazyColumn {
            items(requested.orEmpty()) { reward ->
                Text(
                    stringResource(R.string.txt_rewards_requested_item, reward.getString("name"), reward.getString("date"), reward.getString("status")),
                    Modifier.padding(vertical = 4.dp)
                )
            }
        }
    }
}
