package databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/**
 * Binding of training_list, the training area's list screen: a list pulled to refresh, its loading
 * and empty views and a button (hidden without a label). Each screen's binding names them its way.
 */
open class TrainingListBinding(private val rootView: View, buttonLabel: Int = 0) : ViewBinding {
    override fun getRoot() = rootView
    val list: RecyclerView = requireChildViewById(R.id.list, rootView)
    val button: Button = requireChildViewById(R.id.button, rootView)
    val loading: FrameLayout = requireChildViewById(R.id.loading, rootView)
    val empty: View = requireChildViewById(R.id.empty, rootView)
    val swipeRefresh: SwipeRefreshLayout = requireChildViewById(R.id.swipe_refresh, rootView)

    init {
        button.isVisible = buttonLabel != 0
        if (buttonLabel != 0) button.setText(buttonLabel)
    }

    companion object {
        fun view(inflater: LayoutInflater): View = inflater.inflate(R.layout.training_list, null, false)
    }
}
