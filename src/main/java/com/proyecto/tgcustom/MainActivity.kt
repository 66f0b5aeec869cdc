package com.proyecto.tgcustom

import android.os.Bundle
import kh.NavigationActivity

/** The launcher: hosts the main graph, whose start is the home screen. */
class MainActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
