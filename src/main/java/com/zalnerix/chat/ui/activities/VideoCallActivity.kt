/*
 * Video-call screen built around one fragment container. If camera and microphone are already
 * granted, it shows VideoCallFragment at once; otherwise it asks for both and then shows the call
 * or closes. The activity's extras become the fragment's arguments.
 */
package com.zalnerix.chat.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentContainerView
import com.proyecto.tgcustom.R
import com.zalnerix.chat.ui.fragments.VideoCallFragment
import kh.NavigationActivity

/**
 * Hosts the video call of the room named by the "roomName" extra, once the camera and microphone
 * are allowed; refused, it closes.
 */
class VideoCallActivity : NavigationActivity() {

    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Registered while the activity is constructed, since a launcher must be registered before the
     * activity starts. A single refused permission is enough to close.
     */
    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.all { it }) showCall() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is made in code and given video_call_host, so that both the transaction
        // and later restoration can find it.
        setContentView(FragmentContainerView(this).apply { id = R.id.video_call_host })
        // After recreation the fragment manager restores the call fragment itself, so neither the
        // check nor a second transaction is needed.
        if (savedInstanceState != null) return
        if (permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) showCall() else request.launch(permissions)
    }

    private fun showCall() {
        // replace, rather than add, keeps at most one call fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.video_call_host, VideoCallFragment::class.java, intent.extras).commit()
    }
}
