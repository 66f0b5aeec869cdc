/* Stand-in for Google Fit's FitnessOptions (see Fitness.kt): the Fit scopes a sign-in asks for. */
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope

class FitnessOptions private constructor() : GoogleSignInOptionsExtension {

    override fun getExtensionType() = GoogleSignInOptionsExtension.FITNESS

    override fun toBundle() = Bundle()

    /**
     * Fixed here; Google Fit derives these scopes from the builder's data types.
     */
    override fun getImpliedScopes() = listOf(Scope(ACTIVITY_READ))

    class Builder {
        fun build() = FitnessOptions()
    }

    companion object {
        const val ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read"

        @JvmStatic
        fun builder() = Builder()
    }
}
