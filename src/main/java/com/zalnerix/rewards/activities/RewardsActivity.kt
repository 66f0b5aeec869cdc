/*
 * Hosts the rewards screen: reads its navigation arguments from the launching intent and hands
 * them, along with the activity itself, to the RewardsScreen composable drawn inside AppTheme.
 */
package com.zalnerix.rewards.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import base.ViewBindingActivity
import navargs.RewardsActivityArgs
import theme.AppTheme

internal class RewardsActivity : ViewBindingActivity() {

    /**
     * The navArgs delegate parses this lazily, on first access.
     */
    private val args: RewardsActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                RewardsScreen(
                    activity = this,
                    args = args
                )
            }
        }
    }
}
