package a7

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookup for the hand-written bindings: the id first, then the root whose descendants are
 * searched.
 */
object ViewBindingHelper {

    /** The typed form, for callers that name the view's class. */
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, rootView: View): T? =
        ViewBindings.findChildViewById(rootView, id)

    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** The typed child, or the "Missing required view" failure that names its id. */
    fun <T : View> requireChildViewById(id: Int, rootView: View): T =
        ViewBindings.findChildViewById(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
