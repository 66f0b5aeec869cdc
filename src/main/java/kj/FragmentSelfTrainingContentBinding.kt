package kj

import android.view.LayoutInflater
import android.view.View
import com.proyecto.tgcustom.R
import databinding.TrainingListBinding

/** A self-training session's exercises, or one exercise; its button goes back. */
class FragmentSelfTrainingContentBinding(root: View) : TrainingListBinding(root, R.string.txt_back) {
    val recyclerSelfTrainingContent get() = list
    val progressContainer get() = loading

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentSelfTrainingContentBinding(view(inflater))
    }
}
