/*
 * Holds the views of the gender step screen as typed fields: a card, an image and a text for each
 * of female and male, plus a shared header, toolbar, label and help text.
 */
package rg

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel

/** Binding of fragment_steps_gender. */
class StepsGenderBinding(
    private val rootView: ConstraintLayout,
    val femaleCard: CardView,
    val maleCard: CardView,
    val header: HeaderDoubleText,
    val femaleImage: AppCompatImageView,
    val maleImage: AppCompatImageView,
    val toolbar: ToolbarComponent,
    val label: TrainigymLabel,
    val femaleText: TextView,
    val maleText: TextView,
    val whyNeedData: TextView
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
