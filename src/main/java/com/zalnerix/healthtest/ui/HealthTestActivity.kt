/*
 * Builds the health-test host from its navigation graph. It adds a menu button for each labelled
 * fragment destination, and each button navigates to its destination. On every destination change,
 * the menu is shown only on the blank start destination, and the toolbar title becomes the
 * destination's label or the generic tests text. The toolbar's back and right icons go to the nav
 * host's primary fragment through the first contract it implements.
 */
package com.zalnerix.healthtest.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.healthtest.ui.fragments.tracing.TracingContract
import kh.NavigationActivity
import mj.CooperTestContract
import mj.HealthTestContract
import mj.ScreenContract

/**
 * Hosts the health-test graph. Its start offers a button for each test; its toolbar's back and
 * settings go to the test shown, through the test's contract.
 */
class HealthTestActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_test)
        val host = supportFragmentManager.findFragmentById(R.id.health_test_nav_host) as NavHostFragment
        val navController = host.navController
        val menu = findViewById<LinearLayout>(R.id.health_test_menu)
        // Iterating the graph yields only its direct destinations. Nested graphs and non-fragment
        // destinations are skipped, and so are fragments whose label is null.
        navController.graph.filter { it is FragmentNavigator.Destination && it.label != null }.forEach { test ->
            menu.addView(Button(this).apply {
                text = test.label
                setOnClickListener { navController.navigate(test.id) }
            })
        }
        val toolbar = findViewById<ToolbarComponent>(R.id.toolbar_component)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            menu.isVisible = destination.id == R.id.health_test_blank
            toolbar.setTitle(destination.label?.toString() ?: getString(R.string.txt_health_tests))
        }
        toolbar.toolbarBinding.ivBack.setOnClickListener {
            // The first matching contract in this order wins, so a fragment implementing several
            // of them gets only that one's handling. A fragment matching none makes back close the
            // activity.
            when (val test = host.childFragmentManager.primaryNavigationFragment) {
                is CooperTestContract -> test.exitScreen()
                is HealthTestContract -> test.onBackPressed()
                is TracingContract -> test.onBackPressed()
                is ScreenContract -> test.closeScreen()
                else -> finish()
            }
        }
        toolbar.toolbarBinding.ivRightToolbar.setOnClickListener {
            // The contracts are checked in the same order as for back. A fragment matching none
            // leaves the settings tap doing nothing.
            when (val test = host.childFragmentManager.primaryNavigationFragment) {
                is CooperTestContract -> test.navigateToSettings()
                is HealthTestContract -> test.navigateToSettings()
                is TracingContract -> test.onSettingsRequested()
                is ScreenContract -> test.onSettingsRequested()
            }
        }
    }
}
