/*
 * Shows the rewards-requested screen by passing this activity and its navigation arguments to the
 * RewardsRequestedScreen composable, themed by AppTheme.
 */
package com.zalnerix.rewards.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import base.ViewBindingActivity
import navargs.RewardsRequestedActivityArgs
import theme.AppTheme

internal class RewardsRequestedActivity : ViewBindingActivity() {
    /**
     * Built lazily from the intent extras the first time the composable reads it.
     */
    private val args: RewardsRequestedActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                RewardsRequestedScreen(
                    activity = this,
                    args = args
                )
            }
        }
    }
}
