package adapters

import com.zalnerix.common.entities.api.Video

/** Told when a video's title or the video itself is tapped. */
interface VideoListener {
    fun showVideoTitle(video: Video)
    fun onVideoSelected(video: Video)
}
