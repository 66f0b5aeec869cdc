package databinding

import android.view.LayoutInflater
import android.view.View
import com.proyecto.tgcustom.R

/** A routine session's exercises; its action button goes back. */
class FragmentWorkoutBinding(root: View) : TrainingListBinding(root, R.string.txt_back) {
    val exercisesList get() = list
    val loadingLayout get() = loading
    val actionButton get() = button

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentWorkoutBinding(view(inflater))
    }
}
