package databinding

import android.view.LayoutInflater
import android.view.View
import com.proyecto.tgcustom.R

/** The classes or sports to log; its button registers them. */
class FragmentRegisterActivityLogsBinding(root: View) : TrainingListBinding(root, R.string.txt_register) {
    val recyclerSportActivityInCalendar get() = list
    val btnRegisterInCalendar get() = button
    val frameLoading get() = loading

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentRegisterActivityLogsBinding(view(inflater))
    }
}
