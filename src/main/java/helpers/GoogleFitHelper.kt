package helpers

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.FitnessOptions

/** The app's link with Google Fit, through the member's Google account. */
object GoogleFitHelper {
    /** The Fit data the app reads. */
    val fitnessOptions: FitnessOptions = FitnessOptions.builder().build()

    /** Signs the Google account out of the app, which ends its Fit link. */
    fun signOut(context: Context) {
        GoogleSignIn.getClient(
            context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).addExtension(fitnessOptions).build()
        ).signOut()
    }
}
