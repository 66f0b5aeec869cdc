/*
 * Builds a horizontal header of image buttons that share the width equally. The wallet and
 * edit-profile buttons stay hidden until their setter gives them a listener.
 */
package com.zalnerix.commonfunctions.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.proyecto.tgcustom.R

/**
 * A screen's header: back on the left, the assistant on the right and, once a screen listens to
 * it, a wallet button between them. Screens set the listeners as properties or with the setters.
 */
class HeaderAssistant(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    /**
     * These are read at click time, not at creation, so a listener assigned later still works.
     * Assigning the wallet or edit-profile property directly does not make its button visible.
     */
    var onClickLeftListener: (() -> Unit)? = null
    var onClickRightListener: (() -> Unit)? = null
    var onClickWalletListener: (() -> Unit)? = null
    var onClickEditProfileImageListener: (() -> Unit)? = null

    /**
     * The buttons appear from left to right in declaration order, because button adds each view as
     * soon as it is made: left, wallet, right, then editProfileImage.
     */
    val left = button(R.drawable.ic_back) { onClickLeftListener }
    val wallet = button(R.drawable.ic_custom_resource) { onClickWalletListener }.apply { isVisible = false }
    val right = button(R.drawable.ic_icono_zalnerix) { onClickRightListener }
    val editProfileImage = button(R.drawable.ic_custom_resource) { onClickEditProfileImageListener }.apply { isVisible = false }

    /**
     * JvmName keeps these setters from clashing on the JVM with the generated property setter,
     * which has the same name and parameter type.
     */
    @JvmName("onLeft")
    fun setOnClickLeftListener(listener: () -> Unit) {
        onClickLeftListener = listener
    }

    @JvmName("onRight")
    fun setOnClickRightListener(listener: () -> Unit) {
        onClickRightListener = listener
    }

    @JvmName("onWallet")
    fun setOnClickWalletListener(listener: () -> Unit) {
        onClickWalletListener = listener
        wallet.isVisible = true
    }

    @JvmName("onEditProfileImage")
    fun setOnClickEditProfileImageListener(listener: () -> Unit) {
        onClickEditProfileImageListener = listener
        editProfileImage.isVisible = true
    }

    /**
     * Takes a getter for the listener instead of the listener itself, so each click uses the
     * current property value. A null listener makes the click do nothing.
     */
    private fun button(icon: Int, listener: () -> (() -> Unit)?) = ImageView(context).apply {
        setImageResource(icon)
        setOnClickListener { listener()?.invoke() }
        // A width of 0 with weight 1 gives each visible button an equal share. isVisible false
        // sets GONE, so hidden buttons take no space.
        this@HeaderAssistant.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
