package com.proyecto.tgcustom

import android.content.Intent
import android.os.Bundle
import kh.NavigationActivity
import session.CurrentSession

/** The launcher: the login flow without a signed-in member, else the main graph whose start is the home. */
class MainActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CurrentSession.user == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
    }
}
