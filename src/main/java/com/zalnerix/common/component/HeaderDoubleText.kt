package com.zalnerix.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.proyecto.tgcustom.R

/** A bold title over a subtitle (header_double_text); callers set both texts through the binding. */
class HeaderDoubleText(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {

    val headerDoubleTextBinding: HeaderDoubleTextBinding = HeaderDoubleTextBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.header_double_text, this, false)
    )

    init {
        addView(headerDoubleTextBinding.root)
    }
}
