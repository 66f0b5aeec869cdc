/*
 * Binds the views of a weight details layout the caller has already inflated: an assistant header,
 * a list, a save button, title and description texts, and separate muscle and grease progress
 * bars. It offers bind, which takes an existing view, rather than an inflate method.
 */
package databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant

/** Binding of fragment_weight_details. */
class WeightDetailsBinding(
    private val rootView: View, val headerAssistant: HeaderAssistant, val recyclerView: RecyclerView, val saveButton: Button,
    val titleView: TextView, val muscleProgressBar: ProgressBar, val descriptionView: TextView, val greaseProgressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Keeps the view itself as the root, with no cast, and searches its descendants by id.
         */
        fun bind(view: View) = WeightDetailsBinding(
            view, requireChildViewById(R.id.header_assistant, view), requireChildViewById(R.id.recycler_view, view), requireChildViewById(R.id.save_button, view),
            requireChildViewById(R.id.title_view, view), requireChildViewById(R.id.muscle_progress_bar, view), requireChildViewById(R.id.description_view, view),
            requireChildViewById(R.id.grease_progress_bar, view)
        )
    }
}
