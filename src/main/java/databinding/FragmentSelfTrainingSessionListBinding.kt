package databinding

import android.view.LayoutInflater
import android.view.View
import com.proyecto.tgcustom.R

/** A template's sessions list; its button opens the session content. */
class FragmentSelfTrainingSessionListBinding(root: View) : TrainingListBinding(root, R.string.txt_open_session) {
    val loadingFrame get() = loading
    val recyclerView get() = list
    val emptyFrame get() = empty

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentSelfTrainingSessionListBinding(view(inflater))
    }
}
