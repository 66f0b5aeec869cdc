/*
 * Builds a vertical layout in code with a photo and an e-mail line, then fills both from the
 * member endpoint in onResume, so coming back to the tab reloads them.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.proyecto.tgcustom.R

/** The profile's info tab: the member's e-mail and photo, read again each time it shows. */
class ProfileInfoFragment : Fragment() {
    private lateinit var photo: ImageView
    private lateinit var email: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // 240 by 240 here are pixels, not dp.
            photo = ImageView(context).also { addView(it, 240, 240) }
            email = TextView(context).also { addView(it) }
        }

    override fun onResume() {
        super.onResume()
        loadProfileData(R.string.endpoint_member) { member ->
            email.text = member.optString("email")
            // An empty photo field becomes null rather than an empty string, and that same value
            // is stored as the view's tag.
            val url = member.optString("photo").takeIf { it.isNotEmpty() }
            photo.tag = url
            Glide.with(photo).load(url).into(photo)
        }
    }
}
