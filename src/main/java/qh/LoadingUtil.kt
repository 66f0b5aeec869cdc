package qh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows a blocking loading dialog over a screen, and takes it away. */
class LoadingUtil(private val fragmentManager: FragmentManager) {

    /** The dialog this helper showed, or one a recreated screen got back. */
    private var dialog: DialogFragment? = null

    fun show() {
        if (shown() == null) dialog = Dialog().also { it.show(fragmentManager, TAG) }
    }

    fun dismiss() {
        shown()?.dismissAllowingStateLoss()
        dialog = null
    }

    private fun shown() = dialog ?: fragmentManager.findFragmentByTag(TAG) as? DialogFragment

    class Dialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            isCancelable = false
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ProgressBar(inflater.context)
    }

    companion object {
        private const val TAG = "loading"
    }
}
