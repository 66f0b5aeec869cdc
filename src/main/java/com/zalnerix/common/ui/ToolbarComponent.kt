/*
 * A custom toolbar that builds itself entirely in its constructor from XML attributes: title, left
 * and right icons, back and close visibility, and one tint colour. It inflates the toolbar layout
 * and looks up each child view, failing with a NullPointerException that names the first missing
 * id. It applies the attribute values to those views, adds the layout root as its only child, and
 * recycles the typed array. Callers reach the child views through toolbarBinding, for example to
 * attach a click listener to the close icon, and setTitle can replace the title later.
 */
package com.zalnerix.common.ui

import a7.ViewBindingHelper
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.proyecto.tgcustom.R
import df.ToolbarBinding

/**
 * Toolbar evolutiva
 * En xml se pasan los parámetros
 *     - title : Título
 *     - left icon : Icono que aparacerá a la izquierda del título
 *     - right icon : Icono que aparacerá a la derecha del título
 *     - visibility back : Visibilidad icono de flecha hacia atrás
 *     - visibility close : Visibilidad icono de cerrar ventanas
 *     - style : Colores de la toolbar
 */
class ToolbarComponent : FrameLayout {

    /**
     * Assigned exactly once, in the constructor. Outside code reads it only through the non-null
     * toolbarBinding getter.
     */
    private val binding: ToolbarBinding?

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        // Every attribute read must happen before recycle() at the end of the constructor, because
        // a recycled TypedArray must not be read again.
        val styledAttributes = context
            .obtainStyledAttributes(attributes, R.styleable.toolbar_attrs)

        // -1 means the attribute is absent.
        val levelColor = styledAttributes.getResourceId(R.styleable.toolbar_attrs_toolbarColor, -1)
        val rightIcon = styledAttributes.getResourceId(R.styleable.toolbar_attrs_toolbarSideIconRight, -1)
        val leftIcon = styledAttributes.getResourceId(R.styleable.toolbar_attrs_toolbarSideIconLeft, -1)

        // attachToRoot is false, so inflate returns the layout's own root. That root can be cast
        // to ConstraintLayout and added explicitly at the end. With true, inflate would return
        // this FrameLayout and the cast would fail.
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_layout, this, false)
        // Builds, but does not throw, an exception whose message carries the full resource name of
        // the missing id, such as "<package>:id/iv_back". Each lookup below throws it when its
        // view is absent.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // A null lookup aborts construction through the elvis throw. A view of the wrong type
        // fails the cast with a ClassCastException instead.
        val ivBack = ViewBindingHelper.findChildViewById(R.id.iv_back, view) as ImageView?
            ?: throw missingView(R.id.iv_back)
        val ivClose = ViewBindingHelper.findChildViewById(R.id.ivClose, view) as ImageView?
            ?: throw missingView(R.id.ivClose)
        val ivLeftToolbar = ViewBindingHelper.findChildViewById(R.id.iv_left_toolbar, view) as ImageView?
            ?: throw missingView(R.id.iv_left_toolbar)
        val ivRightToolbar = ViewBindingHelper.findChildViewById(R.id.iv_right_toolbar, view) as ImageView?
            ?: throw missingView(R.id.iv_right_toolbar)
        val titleToolbar = ViewBindingHelper.findChildViewById(R.id.title_toolbar, view) as TextView?
            ?: throw missingView(R.id.title_toolbar)
        binding = ToolbarBinding(
            view as ConstraintLayout,
            ivBack,
            ivClose,
            ivLeftToolbar,
            ivRightToolbar,
            titleToolbar
        )

        // The title is made visible only when the attribute is present. Without it, the title
        // keeps whatever visibility the layout gives it.
        styledAttributes.getString(R.styleable.toolbar_attrs_toolbarTitle)?.let {
            toolbarBinding.titleToolbar.apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        // getResourceId returns the -1 default when the attribute is missing, so the icon is
        // loaded and shown only for a real drawable id.
        if (leftIcon != -1) {
            toolbarBinding.ivLeftToolbar.apply {
                setImageDrawable(context.resources.getDrawable(leftIcon, null))
                visibility = View.VISIBLE
            }
        }

        if (rightIcon != -1) {
            toolbarBinding.ivRightToolbar.apply {
                setImageDrawable(context.resources.getDrawable(rightIcon, null))
                visibility = View.VISIBLE
            }
        }

        // Both flags default to false, and hidden icons become INVISIBLE rather than GONE. They
        // therefore keep their space, and the title does not shift when back or close is hidden.
        toolbarBinding.ivBack.visibility = if (styledAttributes.getBoolean(
                R.styleable.toolbar_attrs_toolbarShowBack,
                false
            )
        ) View.VISIBLE else View.INVISIBLE

        toolbarBinding.ivClose.visibility = if (styledAttributes.getBoolean(
                R.styleable.toolbar_attrs_toolbarShowClose,
                false
            )
        ) View.VISIBLE else View.INVISIBLE

        // One resolved colour is applied to the title text and to all four icons.
        // ColorStateList.valueOf yields that single colour for every view state, so pressed or
        // disabled icons are not tinted differently.
        if (levelColor != -1) {
            ContextCompat.getColor(context, levelColor).run {
                toolbarBinding.apply {
                    titleToolbar.setTextColor(this@run)
                    ImageViewCompat.setImageTintList(ivClose, ColorStateList.valueOf(this@run))
                    ImageViewCompat.setImageTintList(ivBack, ColorStateList.valueOf(this@run))
                    ImageViewCompat.setImageTintList(ivLeftToolbar, ColorStateList.valueOf(this@run))
                    ImageViewCompat.setImageTintList(ivRightToolbar, ColorStateList.valueOf(this@run))
                }
            }
        }

        // The root is added only after it is fully configured, and it is the sole child of this
        // FrameLayout.
        addView(toolbarBinding.root)
        styledAttributes.recycle()
    }

    /**
     * Also forces the title visible, so a toolbar declared without a title shows one after this
     * call.
     */
    fun setTitle(text: String) {
        toolbarBinding.apply {
            titleToolbar.apply {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The constructor sets binding before returning, so the !! only matters for code running
     * during construction before that assignment.
     */
    val toolbarBinding: ToolbarBinding
        get() = binding!!
}
