/*
 * A bottom sheet with two buttons that hand the choice of photo source back to the fragment that
 * opened it.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.proyecto.tgcustom.R

/** Lets the member choose camera or gallery; the parent fragment is the listener. */
class BottomSheetHelper : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The sheet must be shown from the child fragment manager of a fragment that
            // implements ProfileNavigationListener, or this cast throws while the view is built.
            val listener = parentFragment as ProfileNavigationListener
            listOf(R.string.txt_camera to listener::launchCamera, R.string.txt_gallery to listener::launchGallery).forEach { (text, launch) ->
                addView(Button(context).apply { setText(text); setOnClickListener { launch() } })
            }
        }
}
