package com.zalnerix.settings.component

import a7.ViewBindingHelper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.proyecto.tgcustom.R
import databinding.ItemButtonSettingsBinding

/**
 * Component FrameLayout that will contain the title of the button
 * and an icon that can be hidden.
 */

class ButtonSettings : FrameLayout {

    private val binding: ItemButtonSettingsBinding?

    val buttonSettingsBinding: ItemButtonSettingsBinding get() = binding!!

    /**
     * Constructor with specified params
     *
     * @param context context fragment/activity
     * @param attrs attribute set specified through xml parser from layout
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The button_settings attributes: the hide-icon flag and the title.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.button_settings)
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching so both children can be checked first; it is attached by
        // addView only after the binding is built.
        val view = inflater.inflate(R.layout.item_button_settings, this, false)
        // id of the child view reported when it is missing from the layout
        var missingId = R.id.iv_settings_item_button
        val ivSettingsItemButton = ViewBindingHelper.findChildViewById(R.id.iv_settings_item_button, view) as AppCompatImageView?
        if (ivSettingsItemButton != null) {
            missingId = R.id.tv_settings_item_button
            val tvSettingsItemButton = ViewBindingHelper.findChildViewById(R.id.tv_settings_item_button, view) as TextView?
            if (tvSettingsItemButton != null) {
                binding = ItemButtonSettingsBinding(
                    view as ConstraintLayout,
                    ivSettingsItemButton,
                    tvSettingsItemButton
                )
                // When the title attribute is absent, the text set in the layout stays unchanged.
                typedArray.getString(R.styleable.button_settings_buttonSettingsTitle)?.let { title ->
                    buttonSettingsBinding.tvSettingsItemButton.text = title
                }
                // The flag is inverted: true hides the icon with GONE so it takes no space, while
                // absent or false keeps it visible.
                buttonSettingsBinding.ivSettingsItemButton.visibility =
                    if (typedArray.getBoolean(R.styleable.button_settings_buttonSettingsHideIcon, false)) View.GONE else View.VISIBLE
                addView(buttonSettingsBinding.root)
                typedArray.recycle()
                return
            }
        }
        // Reached when either lookup gives null; missingId then names the first child that was not
        // found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
