/*
 * Hosts a navigation graph and, once the view is set, forwards the incoming CalendarDetailsArgs to
 * one of two screens: the session details, or the log registration for a single exercise. The
 * choice rests on navArgs.type, and each path navigates only when its payload is non-null and the
 * current destination declares the matching action.
 */
package com.zalnerix.training.calendar.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import bo.CalendarSessionDetailsAction
import bo.RegisterInCalendarDetailsAction
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.databinding.ActivityCalendarDetailsBinding
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import kh.NavigationActivity
import zn.CalendarDetailsArgs

/**
 * Activity que muestra los detalles de una sesión de un día concreto.
 *
 * Se crea un [android.content.Intent] para lanzarla y hay pasar el
 * [zn.CalendarDetailsArgs]
 */
class CalendarDetailsActivity : NavigationActivity() {

    /**
     * Built lazily from the launching Intent's extras, so the Intent must carry the
     * CalendarDetailsArgs fields.
     */
    private val navArgs: CalendarDetailsArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityCalendarDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast assumes R.id.fragmentNavHost in the inflated layout is a NavHostFragment; the
        // lookup only works after setContentView.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = navHostFragment.navController

        // 1: detalles de la sesión; otro valor: registro del ejercicio
        if (navArgs.type == 1) {
            // With a null session nothing navigates and the activity stays on its start
            // destination.
            navArgs.session?.let { session ->
                val action = CalendarSessionDetailsAction(
                    session, navArgs.dateFrom, navArgs.dateTo
                )
                // The guard skips navigation when the current destination has no such action,
                // rather than letting navigate throw.
                navController.currentDestination?.getAction(R.id.nav_to_calendar_session_details)?.let {
                    navController.navigate(action)
                }
            }

        } else {
            navArgs.exercise?.let { exercise ->
                val data = RegisterInCalendarDetailsData(
                    idTypeWorkout = exercise.idTypeWorkout,
                    exercise = exercise,
                    isEditable = true
                )
                val action = RegisterInCalendarDetailsAction(data)
                navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment)?.let {
                    navController.navigate(action)
                }
            }
        }
    }
}
