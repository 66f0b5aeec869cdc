/*
 * Runs a video call screen: onCreateView inflates the layout, checks every required child and
 * builds the binding, then onViewCreated builds a TwilioCallController on that binding's two video
 * views. The controller gets this fragment as its CallView and the view model's roomState, and
 * calls back into hideLoading, updateVideoButton, updateAudioButton and showConnectionError. The
 * fragment also watches roomState itself, so a CONNECTED state hides the loading frame and a
 * DISCONNECTED state shows the error dialog. Order matters: the binding must exist before the
 * controller, preview and room join happen before onStart connects, and onPause and onDestroyView
 * hand pause and release to the same controller.
 */
package com.zalnerix.chat.ui.fragments

import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import args.VideoCallFragmentArgs
import call.CallController
import call.CallView
import call.TwilioCallController
import com.proyecto.tgcustom.R
import com.zalnerix.chat.ui.activities.VideoCallActivity
import com.twilio.video.Room
import com.twilio.video.VideoView
import databinding.FragmentVideoCallBinding
import dialogs.ErrorDialogFragment
import dialogs.ErrorDialogListener
import dialogs.ErrorDialogModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.CallViewModel
import a7.ViewBindingHelper

class VideoCallFragment : Fragment(), CallView {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val navArgs: VideoCallFragmentArgs by navArgs()
    private lateinit var binding: FragmentVideoCallBinding
    private val viewModel: CallViewModel by viewModel()
    /**
     * Built in onViewCreated for each view, with that view's video views, and released in
     * onDestroyView, so nothing may touch callController before the first onViewCreated.
     */
    private lateinit var callController: CallController
    /**
     * Any state other than CONNECTED or DISCONNECTED leaves the screen as it is. The observer is
     * kept in a field so onDestroyView can remove this same instance.
     */
    private val roomStateObserver = Observer<Room.State> { state ->
        if (state == Room.State.CONNECTED) hideLoading() else if (state == Room.State.DISCONNECTED) showConnectionError()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_video_call, null, false)
        // Id of the view being looked up, reported by name if a required view is missing
        var missingId = R.id.btn_hang
        // Each lookup runs only if the one before it found its view. missingId is set just before
        // each lookup, so it names the first view that is absent. For example, if btn_mute_camera
        // is missing, the chain stops there and the exception reports btn_mute_camera.
        val btnHang = ViewBindingHelper.findChildViewById(R.id.btn_hang, view) as ImageView?
        if (btnHang != null) {
            missingId = R.id.btn_mute_audio
            val btnMuteAudio = ViewBindingHelper.findChildViewById(R.id.btn_mute_audio, view) as ImageView?
            if (btnMuteAudio != null) {
                missingId = R.id.btn_mute_camera
                val btnMuteCamera = ViewBindingHelper.findChildViewById(R.id.btn_mute_camera, view) as ImageView?
                if (btnMuteCamera != null) {
                    missingId = R.id.card_video_secundary
                    // This view is only checked for presence and is not passed to the binding, as
                    // with layout_buttons and progressBar_loading.
                    if ((ViewBindingHelper.findChildViewById(R.id.card_video_secundary, view) as FrameLayout?) != null) {
                        missingId = R.id.frame_loading
                        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
                        if (frameLoading != null) {
                            missingId = R.id.layout_buttons
                            if ((ViewBindingHelper.findChildViewById(R.id.layout_buttons, view) as LinearLayout?) != null) {
                                missingId = R.id.primaryVideoView
                                val primaryVideoView = ViewBindingHelper.findChildViewById(R.id.primaryVideoView, view) as VideoView?
                                if (primaryVideoView != null) {
                                    missingId = R.id.progressBar_loading
                                    if ((ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar?) != null) {
                                        missingId = R.id.thumbnailVideoView
                                        val thumbnailVideoView =
                                            ViewBindingHelper.findChildViewById(R.id.thumbnailVideoView, view) as VideoView?
                                        if (thumbnailVideoView != null) {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root throws ClassCastException here.
                                            val root = view as ConstraintLayout
                                            binding = FragmentVideoCallBinding(
                                                root, btnHang, btnMuteAudio, btnMuteCamera, frameLoading,
                                                primaryVideoView, thumbnailVideoView
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses binding set in onCreateView; a new controller replaces the released one each time
        // the view is recreated.
        callController = TwilioCallController(
            context = requireContext(),
            localVideoView = binding.primaryVideoView,
            remoteVideoView = binding.thumbnailVideoView,
            callView = this,
            roomState = viewModel.roomState
        )
        with(binding) {
            // Local preview starts before joinRoom, so the camera shows while the loading frame is
            // still up.
            callController.startPreview()
            // Tied to viewLifecycleOwner, so updates stop once this view is destroyed.
            viewModel.roomState.observe(viewLifecycleOwner, roomStateObserver)
            // hangUp runs before the activity is finished; finish is skipped when the fragment is
            // detached.
            btnHang.setOnClickListener { callController.hangUp(); activity?.finish() }
            btnMuteCamera.setOnClickListener { callController.toggleVideo() }
            btnMuteAudio.setOnClickListener { callController.toggleAudio() }
        }
        // The room name comes from the navigation arguments.
        callController.joinRoom(requireContext(), navArgs.roomName)
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // Requires the host to be VideoCallActivity. all() is true for an empty permission list,
        // so connect then runs with no check.
        val permissionsGranted = (requireActivity() as VideoCallActivity).permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // When any permission is missing, connect is skipped and nothing here asks for it; it is
        // checked again on the next onStart.
        if (permissionsGranted) {
            callController.connect(requireContext())
        }
    }

    override fun hideLoading() {
        binding.frameLoading.visibility = View.GONE
    }

    /**
     * disable true gives ic_video_camera tinted corporate_color; false gives
     * ic_video_camera_content tinted text_light_gray.
     */
    override fun updateVideoButton(disable: Boolean) {
        val resource = if (disable) {
            R.drawable.ic_video_camera
        }  else {
            R.drawable.ic_video_camera_content
        }
        val drawable = ContextCompat.getDrawable(requireContext(), resource)
        binding.btnMuteCamera.setImageDrawable(drawable)
        val colorResource = if (disable) {
            R.color.corporate_color
        }  else {
            R.color.text_light_gray
        }
        binding.btnMuteCamera.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorResource))
    }

    /**
     * Same mapping as the video button: true gives ic_audio with corporate_color, false gives
     * ic_audio_content with text_light_gray.
     */
    override fun updateAudioButton(disable: Boolean) {
        val resource = if (disable) {
            R.drawable.ic_audio
        }  else {
            R.drawable.ic_audio_content
        }
        val drawable = ContextCompat.getDrawable(requireContext(), resource)
        binding.btnMuteAudio.setImageDrawable(drawable)
        val colorResource = if (disable) {
            R.color.corporate_color
        }  else {
            R.color.text_light_gray
        }
        binding.btnMuteAudio.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorResource))
    }

    /**
     * Each call shows a new dialog under the same tag, so repeated DISCONNECTED states can stack
     * dialogs. Accepting finishes the host activity.
     */
    override fun showConnectionError() {
        val model = ErrorDialogModel(
            title = getString(R.string.txt_ops),
            message = getString(R.string.txt_call_finalized),
            textButton = getString(R.string.btn_txt_accept),
            listener = object : ErrorDialogListener {
                override fun onAccept() {
                    activity?.finish()
                }
            }
        )
        val dialog = ErrorDialogFragment()
        dialog.model = model
        dialog.show(parentFragmentManager, "ERROR_ROOM_CONNECTION")
    }

    override fun onPause() {
        // The controller is paused before the base onPause runs.
        callController.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the controller built for this view; callController must not be used again until
        // the next onViewCreated.
        callController.release()
        viewModel.roomState.removeObserver(roomStateObserver)
        super.onDestroyView()
    }
}
