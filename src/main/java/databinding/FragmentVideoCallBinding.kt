/*
 * Holds the video call screen's views: a main and a thumbnail Twilio VideoView, buttons to hang up
 * and to mute audio or camera, and a loading frame.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.twilio.video.VideoView

/** Binding of fragment_video_call. */
class FragmentVideoCallBinding(
    private val rootView: ConstraintLayout,
    val btnHang: ImageView,
    val btnMuteAudio: ImageView,
    val btnMuteCamera: ImageView,
    val frameLoading: FrameLayout,
    val primaryVideoView: VideoView,
    val thumbnailVideoView: VideoView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
