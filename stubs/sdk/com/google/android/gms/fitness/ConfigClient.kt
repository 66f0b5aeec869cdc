/* Stand-in for Google Fit's ConfigClient (see Fitness.kt). */
package com.google.android.gms.fitness

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigClient(private val account: GoogleSignInAccount) {

    /** Ends the account's Fit link: recorded in disabledAccounts. */
    fun disableFit(): Task<Void?> {
        disabledAccounts += account.email ?: account.id.orEmpty()
        return Tasks.forResult(null)
    }

    companion object {
        val disabledAccounts = mutableListOf<String>()
    }
}
