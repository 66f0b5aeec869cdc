/*
 * Steps through the pages of a string array. Back appears from the second page on, and the main
 * button advances or, on the last page, finishes the activity.
 */
package com.zalnerix.rewards.activities

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.proyecto.tgcustom.R
import navargs.RewardsTutorialActivityArgs

/** How the rewards work, page by page; the last page closes the tutorial. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun RewardsTutorialScreen(activity: RewardsTutorialActivity, args: RewardsTutorialActivityArgs) {
    val pages = stringArrayResource(R.array.rewards_tutorial)
    // remember keeps the page across recompositions but not across activity recreation.
    var page by remember { mutableIntStateOf(0) }
    RewardsPage(stringResource(R.string.txt_rewards_tutorial), activity::finish) {
        // The counter passes page + 1 and the page count to the sign-up steps string, so index 2
        // of 5 pages gives 3 and 5.
        Text(stringResource(R.string.txt_steps_sign_up, page + 1, pages.size))
        Text(pages[page])
        Row {
            if (page > 0) TextButton({ page-- }) { Text(stringResource(R.string.txt_back)) }
            // lastIndex is size minus one, so with 3 pages the button advances from pages 0 and 1,
            // then on page 2 shows the got-it text and finishes.
            Button({ if (page < pages.lastIndex) page++ else activity.finish() }) {
                Text(stringResource(if (page < pages.lastIndex) R.string.txt_next else R.string.txt_rewards_got_it))
            }
        }
    }
}
