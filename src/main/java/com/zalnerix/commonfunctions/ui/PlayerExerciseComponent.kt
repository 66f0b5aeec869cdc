package com.zalnerix.commonfunctions.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide

/** An exercise's picture, or its video when it has one, played by the platform's VideoView. */
class PlayerExerciseComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val picture = ImageView(context).also { addView(it) }
    private val video = VideoView(context).also { addView(it); it.isVisible = false }
    private val mediaController = MediaController(context)
    /** The video's player, which is also its own controller and controls. */
    val player = Player()

    fun loadPictureExercise(url: String?, placeholder: Drawable?) {
        Glide.with(this).load(url).placeholder(placeholder).into(picture)
    }

    /** Shows the video over the picture: the centre's own one, else the standard one. */
    fun setVideoPreview(urlVideoCustom: String?, urlVideo: String?) {
        video.setMediaController(mediaController)
        video.setVideoURI(Uri.parse(urlVideoCustom ?: urlVideo ?: return))
        video.isVisible = true
    }

    fun destroyPlayer() = video.stopPlayback()

    inner class Player {
        val controller get() = this
        val controls get() = this
        val isPlaying get() = video.isPlaying
        fun setPlayWhenReady(play: Boolean) = if (play) video.start() else video.pause()
        fun setVisible(visible: Boolean) = if (visible) mediaController.show() else mediaController.hide()
        fun release() = destroyPlayer()
    }
}
