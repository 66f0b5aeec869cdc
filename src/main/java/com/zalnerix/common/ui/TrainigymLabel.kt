/*
 * An image view that always shows the zalnerix drawable. It becomes INVISIBLE, keeping its layout
 * space, unless the app_zalnerix string resource reads "true" in any letter case.
 */
package com.zalnerix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.proyecto.tgcustom.R

class TrainigymLabel(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {

    init {
        setImageResource(R.drawable.zalnerix)
        if (!context.getString(R.string.app_zalnerix).toBoolean()) {
            visibility = View.INVISIBLE
        }
    }
}
