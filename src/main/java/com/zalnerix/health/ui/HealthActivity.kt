package com.zalnerix.health.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.tgcustom.R
import kh.NavigationActivity

/** Hosts the graph its intent names (extra "graph"): weight ("Mi báscula"), diet consent or questionnaires. */
class HealthActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health)
        val host = supportFragmentManager.findFragmentById(R.id.health_nav_host) as NavHostFragment
        host.navController.setGraph(intent.getIntExtra(GRAPH, 0))
    }

    companion object {
        const val GRAPH = "graph"
    }
}
