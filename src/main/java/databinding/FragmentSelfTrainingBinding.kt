/*
 * Wraps the shared training list layout with no button label, so its button stays hidden.
 */
package databinding

import android.view.LayoutInflater
import android.view.View

/** The self-training templates list. */
class FragmentSelfTrainingBinding(root: View) : TrainingListBinding(root) {
    val recyclerSelfTraining get() = list

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentSelfTrainingBinding(view(inflater))
    }
}
