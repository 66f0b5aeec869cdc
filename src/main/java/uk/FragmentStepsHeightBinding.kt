/*
 * Binds the height step: one metric height field and, inside layoutImperial, feet and inches
 * fields. It also binds the header, the toolbar, the next button and the text explaining why the
 * data is needed. bind takes a view that is already inflated, uses it as the root and finds each
 * child by id with requireChildViewById.
 */
package uk

import a7.ViewBindingHelper.requireChildViewById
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
        /**
         * The view must be the root of fragment_steps_height; a root of any other type fails the
         * cast with ClassCastException.
         */
        fun bind(view: View): FragmentStepsHeightBinding {
            // Children are passed by position, and several share a type (three TextInputEditText,
            // three TextInputLayout), so swapping two ids would still compile but bind the wrong
            // view.
            return FragmentStepsHeightBinding(
                view as ConstraintLayout,
                requireChildViewById(R.id.btn_next, view),
                requireChildViewById(R.id.et_feet, view),
                requireChildViewById(R.id.et_height, view),
                requireChildViewById(R.id.et_inches, view),
                requireChildViewById(R.id.header, view),
                requireChildViewById(R.id.layout_feet, view),
                requireChildViewById(R.id.layout_height, view),
                requireChildViewById(R.id.layout_imperial, view),
                requireChildViewById(R.id.layout_inches, view),
                requireChildViewById(R.id.toolbar_component, view),
                requireChildViewById(R.id.why_need_data, view)
            )
        }
    }
}
