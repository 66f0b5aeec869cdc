/*
 * Shows a routine's details by hosting routine_workout_graph in a NavHostFragment and handing it
 * the ROUTINE_KEY extra as the idWorkoutHeader start argument.
 */
package com.zalnerix.workout.activities

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import kh.NavigationActivity
import com.proyecto.tgcustom.R

class RoutineActivity : NavigationActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_routine_details, null, false)
		// Fails with the resource name when the layout lacks fragmentNavHost, before the view is
		// set as content; the cast below also requires a CoordinatorLayout root.
		if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentNavHost) == null) {
			val resourceName = view.resources.getResourceName(R.id.fragmentNavHost)
			throw NullPointerException("Missing required view with ID: $resourceName")
		}
		setContentView(view as CoordinatorLayout)

		val key = intent.extras?.get("ROUTINE_KEY")

		val fragment = supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
		val args = bundleOf("idWorkoutHeader" to key)
		val navController = fragment.navController
		navController.setGraph(R.navigation.routine_workout_graph, args)
	}
}
