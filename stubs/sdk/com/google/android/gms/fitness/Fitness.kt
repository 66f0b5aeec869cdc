/*
 * Stand-in for Google Fit (play-services-fitness), which no registry serves: only the members the
 * app calls. It records what it is asked and lets the app's code run.
 */
package com.google.android.gms.fitness

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object Fitness {
    fun getConfigClient(activity: Activity, account: GoogleSignInAccount) = ConfigClient(account)
}
