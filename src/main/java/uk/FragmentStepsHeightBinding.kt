package uk

import a7.ViewBindingHelper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_steps_height. */
class FragmentStepsHeightBinding(
    private val rootView: ConstraintLayout,
    val btnNext: Button,
    val etFeet: TextInputEditText,
    val etHeight: TextInputEditText,
    val etInches: TextInputEditText,
    val header: HeaderDoubleText,
    val layoutFeet: TextInputLayout,
    val layoutHeight: TextInputLayout,
    val layoutImperial: LinearLayout,
    val layoutInches: TextInputLayout,
    val toolbarComponent: ToolbarComponent,
    val whyNeedData: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun bind(view: View): FragmentStepsHeightBinding {
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentStepsHeightBinding(
                view as ConstraintLayout,
                ViewBindingHelper.findChildViewById(R.id.btn_next, view) as Button?
                    ?: throw missing(R.id.btn_next),
                ViewBindingHelper.findChildViewById(R.id.et_feet, view) as TextInputEditText?
                    ?: throw missing(R.id.et_feet),
                ViewBindingHelper.findChildViewById(R.id.et_height, view) as TextInputEditText?
                    ?: throw missing(R.id.et_height),
                ViewBindingHelper.findChildViewById(R.id.et_inches, view) as TextInputEditText?
                    ?: throw missing(R.id.et_inches),
                ViewBindingHelper.findChildViewById(R.id.header, view) as HeaderDoubleText?
                    ?: throw missing(R.id.header),
                ViewBindingHelper.findChildViewById(R.id.layout_feet, view) as TextInputLayout?
                    ?: throw missing(R.id.layout_feet),
                ViewBindingHelper.findChildViewById(R.id.layout_height, view) as TextInputLayout?
                    ?: throw missing(R.id.layout_height),
                ViewBindingHelper.findChildViewById(R.id.layout_imperial, view) as LinearLayout?
                    ?: throw missing(R.id.layout_imperial),
                ViewBindingHelper.findChildViewById(R.id.layout_inches, view) as TextInputLayout?
                    ?: throw missing(R.id.layout_inches),
                ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                    ?: throw missing(R.id.toolbar_component),
                ViewBindingHelper.findChildViewById(R.id.why_need_data, view) as TextView?
                    ?: throw missing(R.id.why_need_data)
            )
        }
    }
}
