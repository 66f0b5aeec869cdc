/*
 * Displays the rewards tutorial: the RewardsTutorialScreen composable, wrapped in AppTheme,
 * receives this activity and the arguments it was launched with.
 */
package com.zalnerix.rewards.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import base.ViewBindingActivity
import domain.TutorialUseCase
import navargs.RewardsTutorialActivityArgs
import org.koin.android.ext.android.inject
import theme.AppTheme

class RewardsTutorialActivity : ViewBindingActivity() {

    /**
     * Delegated to navArgs, so the intent extras are parsed only when the screen first reads args.
     */
    private val args: RewardsTutorialActivityArgs by navArgs()

    private val tutorialUseCase by inject<TutorialUseCase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                RewardsTutorialScreen(
                    activity = this,
                    args = args
                )
            }
        }
    }
}
