/*
 * Lists self-assigned workouts in a Compose screen and opens a chosen one through the
 * SeeWorkoutExercise contract, reloading the list when that activity returns. A broadcast receiver
 * is registered in onCreate and unregistered in onDestroy. It lets another part of the app close
 * this activity by sending a fixed action string.
 */
package com.zalnerix.workout.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.navigation.compose.rememberNavController
import base.ViewBindingActivity
import contracts.SeeWorkoutExercise
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.SelfAssignedWorkoutListScreen
import viewmodels.SelfAssignedWorkoutListViewModel

class SelfAssignedWorkoutListActivity : ViewBindingActivity() {

    private val viewModel by viewModel<SelfAssignedWorkoutListViewModel>()

    /**
     * Reloads on every return, whatever the result.
     */
    private val workoutLauncher = registerForActivityResult(SeeWorkoutExercise()) {
        viewModel.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            SelfAssignedWorkoutListScreen(
                navController,
                { finish() },
                { workout -> workoutLauncher.launch(workout) },
                { intent -> startActivity(intent) },
                viewModel
            )
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and the action added here
        // must equal the one checked in onReceive.
        ContextCompat.registerReceiver(this, broadcastReceiver, IntentFilter().apply { addAction("com.example.TgApp. CLOSE_ROUTINE_ACTIVITY") }, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * This is initialized when the activity is constructed, so it already exists when onCreate
     * registers it even though it is declared later.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Must match the action sent by SelfTrainingFragment character for character.
            if (intent?.action == "com.example.TgApp. CLOSE_ROUTINE_ACTIVITY") {
                finish();
            }
        }
    }
}
