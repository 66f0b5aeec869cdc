/*
 * Hosts a navigation graph and immediately moves from its start destination to the type-register
 * screen, passing along the time from RegisterLogsArgs. No further logic runs here; the
 * destination reads the value from its arguments bundle.
 */
package com.zalnerix.training.calendar.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.databinding.ActivityRegisterLogsInCalendarBinding
import kh.NavigationActivity
import zn.RegisterLogsArgs

/**
 * Activity que muestra el fragmento para registrar las marcas de un ejercicio.
 *
 * Se crea un [android.content.Intent] para lanzarla y hay pasar el
 * [zn.RegisterLogsArgs]
 */
class RegisterLogsInCalendarActivity : NavigationActivity() {

    /**
     * Read from the launching Intent's extras, so timeInMillis must be supplied there.
     */
    private val navArgs: RegisterLogsArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityRegisterLogsInCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = navHostFragment.navController

        val bundle = Bundle().apply {
            // The key must match the argument name that the target destination reads; a mismatch
            // leaves the destination without the time.
            putLong("timeInMillis", navArgs.timeInMillis)
        }
        // Navigation happens only if the start destination defines this action, so a graph without
        // it leaves the screen on its start destination.
        navController.currentDestination?.getAction(R.id.action_to_type_register_fragment)?.let {
            navController.navigate(R.id.action_to_type_register_fragment, bundle, null)
        }
    }
}
