/*
 * Hosts the notifications navigation graph and forwards the push's message and id from the launch
 * arguments to the notification history destination, but only when the current destination has the
 * matching action. The layout is checked for its nav host container before it becomes the content
 * view.
 */
package com.zalnerix.notifications.activity

import a7.ViewBindingHelper
import activityargs.PushArgs
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import kh.NavigationActivity
import com.proyecto.tgcustom.R

internal class NotificationHistoryActivity : NavigationActivity() {

    /**
     * Built lazily from the activity's launch arguments on first access in onCreate.
     */
    private val args by navArgs<PushArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_notification_history, null, false)
        if ((ViewBindingHelper.findChildViewById(R.id.notification_nav_host, view) as FragmentContainerView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.notification_nav_host)
            )
        }
        setContentView(view as CoordinatorLayout)
        // The non-null cast throws if no NavHostFragment is registered under the container's id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.notification_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val dialogMessage = args.message
        val idPush = args.idPush
        // Only navigate when the current destination knows the action
        if (navController.currentDestination?.getAction(R.id.action_to_notification_history) != null) {
            val bundle = Bundle()
            // These keys match the message and idPush arguments that NotificationHistoryFragment
            // reads.
            bundle.putInt("idPush", idPush)
            bundle.putString("message", dialogMessage)
            navController.navigate(R.id.action_to_notification_history, bundle, null)
        }
    }
}
