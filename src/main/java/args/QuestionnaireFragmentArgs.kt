/*
 * Holds the questionnaire a questionnaire screen opens with, read from the bundle key
 * questionnaire. fromBundle throws when that entry is missing.
 */
package args

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.questionnaires.Questionnaire

data class QuestionnaireFragmentArgs(val questionnaire: Questionnaire) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            QuestionnaireFragmentArgs(BundleCompat.getParcelable(bundle, "questionnaire", Questionnaire::class.java)!!)
    }
}
