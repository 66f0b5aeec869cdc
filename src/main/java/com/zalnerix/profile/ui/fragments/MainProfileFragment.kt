/*
 * Runs the profile screen: a header with actions, a child container that starts on the info tab,
 * and the user's full name shown from the view model. Taking or editing a photo first asks for
 * camera and image-read permissions; only when both are granted does a bottom sheet open, from
 * which launchCamera or launchGallery hand a Uri to the view model. The view model's photoToEdit
 * LiveData then opens the crop activity. photoUri is shared by launchCamera, the camera result and
 * saved state, and each navigation method first checks that the current destination offers the
 * action.
 */
package com.zalnerix.profile.ui.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import bi.ActionImageType
import calendar.ProfileActionsListener
import calendar.ProfileCalendarFragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.commonfunctions.ui.EditImageActivity
import com.zalnerix.wallet.activity.WalletActivity
import contracts.OpenDocumentsContract
import contracts.PickImageContract
import databinding.FragmentMainProfileBinding
import events.CalendarEvent
import extensions.createImageFile
import extensions.getFileUri
import org.koin.androidx.viewmodel.ext.android.viewModel
import picker.BottomSheetHelper
import picker.ProfileNavigationListener
import profile.CalendarFragmentDirections
import profile.ProfileInfoFragment
import profile.ProfileTabListener
import viewmodel.ProfileViewModel
import java.util.ArrayList

class MainProfileFragment :
    Fragment(),
    ProfileNavigationListener,
    ProfileActionsListener {
    private val viewModel by viewModel<ProfileViewModel>()
    private lateinit var binding: FragmentMainProfileBinding
    private lateinit var navController: NavController
    /**
     * Built once with the fragment; the calendar tab calls back into this fragment through its
     * listener, and DEFAULT_TAB indexes the info tab.
     */
    internal val tabsProfile: ArrayList<Fragment> =
        arrayListOf(
            ProfileInfoFragment(),
            ProfileCalendarFragment().apply { this.listener = this@MainProfileFragment },
        )
    private var bottomSheet: BottomSheetHelper? = null
    private lateinit var photoUri: Uri
    /**
     * Index 1 is read by the permission callback; from API 33 image access needs
     * READ_MEDIA_IMAGES, since READ_EXTERNAL_STORAGE no longer covers media there.
     */
    private val permissions =
        arrayOf<String>(
            Manifest.permission.CAMERA,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            },
        )
    private val profileObserver =
        Observer<String> { name ->
            binding.tvProfileName.text = name
        }

    /**
     * Registered as a property because result launchers must be registered before the fragment is
     * created. If either permission is denied, nothing happens and no bottom sheet is shown;
     * looking up permissions[1] keeps the check matched to the SDK-specific entry.
     */
    private val permissionLauncher =
        registerForActivityResult(
            RequestMultiplePermissions(),
        ) { isGranted: Map<String, Boolean> ->
            if (isGranted[Manifest.permission.CAMERA] == true &&
                isGranted[permissions[1]] == true
            ) {
                viewModel.onPermissionRequested()
                bottomSheet = BottomSheetHelper().also { it.show(childFragmentManager, null) }
            }
        }

    /**
     * On success the picture has been written to photoUri, which launchCamera sets before
     * launching and onCreate restores after a recreation.
     */
    private val cameraLauncher =
        registerForActivityResult(TakePicture()) { success ->
            if (success) {
                viewModel.onClickUri(photoUri)
            }
        }

    /**
     * A null Uri, as when the picker is cancelled, is ignored.
     */
    private val galleryLauncher =
        registerForActivityResult(PickImageContract()) { uri: Uri? ->
            uri?.let { viewModel.onClickUri(it) }
        }

    private val filePickerLauncher =
        registerForActivityResult(
            OpenDocumentsContract(),
        ) { uris: List<Uri> ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept across a recreation while the camera app is open, for its result
        savedInstanceState?.getParcelable<Uri>("photoUri")?.let { photoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped until launchCamera has set photoUri, because reading an unset lateinit property
        // throws.
        if (::photoUri.isInitialized) outState.putParcelable("photoUri", photoUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMainProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        navController = view.findNavController()
        binding.let {
            // The right header action opens the calendar at the current time.
            it.headerAssistantMainProfile.setOnClickRightListener { navigateToCalendarDate(System.currentTimeMillis()) }
            // Capture and edit-photo share the same permission request and bottom sheet; only the
            // view-model call made before it differs.
            it.headerAssistantMainProfile.setOnClickLeftListener { viewModel.onClickCapture(); permissionLauncher.launch(permissions) }
            it.headerAssistantMainProfile.setOnClickWalletListener { viewModel.toggleWallet(); startActivity(Intent(requireContext(), WalletActivity::class.java)) }
            it.headerAssistantMainProfile.setOnClickEditProfileImageListener { viewModel.toggleEditProfilePhoto(); permissionLauncher.launch(permissions) }
            it.tabLayoutMainProfile.addOnTabSelectedListener(ProfileTabListener(this))
        }
        // Each new view resets the container to the info tab, replacing any child already there.
        val infoFragment = tabsProfile[DEFAULT_TAB]
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_main_profile, infoFragment)
        transaction.commit()
        viewModel.singleProfileLiveData.observe(viewLifecycleOwner, profileObserver)
        // editPhoto clears the value first, so re-observing after the view is recreated does not
        // reopen the editor; null is skipped.
        viewModel.photoToEdit.observe(viewLifecycleOwner) { uri -> uri?.let { editPhoto(it) } }
        // Assigning the value triggers profileObserver, so a user with name A and lastName B shows
        // "A B".
        viewModel.singleProfileLiveData.value =
            viewModel.userRepository.getUser().name + " " +
            viewModel.userRepository.getUser().lastName
    }

    override fun navigateToExerciseDetails(exercise: Exercise) {
        this.navController.let {
            // 13 and 5 to 7 pass through unchanged, and every other value, 1 included, becomes 0;
            // for example 6 stays 6 and 9 becomes 0.
            val idTypeWorkout =
                when (exercise.idTypeWorkout) {
                    13 -> 13
                    in 5..7 -> exercise.idTypeWorkout
                    else -> 0
                }
            val action =
                CalendarFragmentDirections.navToCalendarDetails(
                    idTypeWorkout = idTypeWorkout,
                    exercise = exercise,
                )
            // Navigation throws when the current destination has no such action, as after an
            // earlier tap has already left this screen, so the call is skipped then.
            if (it.currentDestination?.getAction(R.id.nav_to_calendar_details) != null) {
                it.navigate(action)
            }
        }
    }

    override fun navigateToWorkoutDetails(idWorkout: String) {
        this.navController.let {
            if (it.currentDestination?.getAction(
                    R.id.action_to_workout_details_in_calendar,
                ) != null
            ) {
                val args = Bundle()
                args.putString(
                    "workoutId",
                    idWorkout,
                )
                it.navigate(R.id.action_to_workout_details_in_calendar, args)
            }
        }
    }

    override fun onSessionClick(sessionClicked: CalendarEvent) {
        // Events without a session are ignored; sessions open the details with type 1 and the
        // organiser's name and email.
        sessionClicked.session?.let {
            this.navController.let { navController ->
                val action =
                    CalendarFragmentDirections.navToCalendarDetails(
                        idTypeWorkout = 1,
                        session = it,
                        nameCenterOrganiser = sessionClicked.nameCenterOrganiser,
                        emailCenterOrganizer = sessionClicked.emailCenterOrganizer,
                    )
                if (navController.currentDestination?.getAction(R.id.nav_to_calendar_details) != null) {
                    navController.navigate(action)
                }
            }
        }
    }

    override fun navigateToCalendarDate(fullDate: Long) {
        this.navController.let {
            val action = CalendarFragmentDirections.navToCalendar(fullDate = fullDate)
            // Checked with the action's own id, so the guard always matches the action that is
            // navigated.
            if (it.currentDestination?.getAction(action.actionId) != null) {
                it.navigate(action)
            }
        }
    }

    override fun launchGallery() {
        bottomSheet?.dismiss()
        galleryLauncher.launch(0)
    }

    override fun launchCamera() {
        bottomSheet?.dismiss()
        // Crear el archivo temporal y obtener la URI
        val photoFile = requireActivity().createImageFile()
        val uri = requireActivity().getFileUri(photoFile)
        // Set before launching, so both the result callback and onSaveInstanceState can see it.
        photoUri = uri
        // Lanzar la cámara usando la URI
        cameraLauncher.launch(uri)
    }

    /** Crops the photo in EditImageActivity's profile mode (type 1), which saves it. */
    private fun editPhoto(uri: Uri) {
        // Cleared before starting the activity, so each photo opens the editor only once.
        viewModel.photoToEdit.value = null
        startActivity(Intent(requireContext(), EditImageActivity::class.java).setData(uri).putExtra("ACTION_IMAGE_TYPE", ActionImageType(1)))
    }

    override fun onDestroyView() {
        viewModel.singleProfileLiveData.removeObserver(profileObserver)
        super.onDestroyView()
    }

    companion object {
        /**
         * Position in tabsProfile of the info fragment.
         */
        const val DEFAULT_TAB = 0
    }
}
