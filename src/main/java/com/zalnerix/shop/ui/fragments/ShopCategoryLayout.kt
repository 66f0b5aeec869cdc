/*
 * A text row for one shop category, with 24-pixel vertical padding and 18 sp text; setValues sets
 * the category name.
 */
package com.zalnerix.shop.ui.fragments

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** One category row of the shop's home. */
class ShopCategoryLayout(context: Context) : AppCompatTextView(context) {

    init {
        setPadding(0, 24, 0, 24)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    fun setValues(category: String) {
        text = category
    }
}
