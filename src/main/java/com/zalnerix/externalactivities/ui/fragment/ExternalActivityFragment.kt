/*
 * Shows the detail screen for a diary entry passed in the navigation arguments, either an external
 * web activity or a service. For an external activity the view is filled straight from the
 * argument, and the main button becomes either online access or cancel depending on how soon the
 * activity starts. For a service the view model fetches the staff assignment, and the view is
 * filled when the fetch observer receives Success. Cancelling goes through a confirmation dialog
 * that calls the view model, and the cancel-status observer navigates back on success. setupUi
 * runs from onViewCreated, onResume and pull-to-refresh, so everything it does must be repeatable.
 */
package com.zalnerix.externalactivities.ui.fragment

import aj.ExternalActivityViewModel
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.home.DiaryActivityActions
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import dialogs.ResultDialogFragment
import mh.RequestStatus
import mj.StaffAssignTaskStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import qh.DateUtils
import utils.DateUtils.getCurrentDate
import wi.FragmentExternalActivityBinding
import zi.ExternalActivityFragmentArgs

class ExternalActivityFragment : Fragment() {

    /**
     * Set in onViewCreated and used by the back and cancel-success handlers, so those must not run
     * before the view exists.
     */
    lateinit var navController: NavController
    lateinit var binding: FragmentExternalActivityBinding

    /**
     * Supplies the user's time zone, the staff assignment fetch and the cancel request, each
     * reported back through the LiveData observed below.
     */
    private val _servicesViewModel: ExternalActivityViewModel by viewModel()
    private val args: ExternalActivityFragmentArgs by navArgs()

    // Observes the staff assign task request status
    private val observerStatusFetchStaffAssignTask = Observer<StaffAssignTaskStatus> { status ->
        when (status) {
            is StaffAssignTaskStatus.Success -> {
                // Dates arrive as "yyyy-MM-dd'T'HH:mm:ss" and are shown as day-month-year, with
                // the time taken in the user's zoneIana zone; any status other than Success or
                // Loading leaves the screen as it is.
                binding.frameLoading.isVisible = false
                binding.tvExternalActivityTitle.text = status.service.name
                binding.tvExternalActivityRow1.text = status.service.date?.let { DateUtils.changeFormat(it, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy") }
                binding.tvExternalActivityRow2.text = status.service.date?.let { DateUtils.formatTime(it, "%s:%s", _servicesViewModel.userRepository.getUser().zoneIana) }
                binding.tvExternalActivityRow3.text = status.service.room
                binding.tvExternalActivityRow4.text = status.service.staff ?: "--"
                binding.btnCancelExternalActivity.text = getString(R.string.txt_btn_cancel_reservation)
                binding.layoutContent.isVisible = true
            }

            is StaffAssignTaskStatus.Loading -> binding.frameLoading.isVisible = true
            else -> {}
        }
    }

    // Callback status cancelTask
    private val observerRequestStatusCancelTask = Observer<RequestStatus> { requestStatus ->
        when (requestStatus) {
            // A confirmed cancellation closes this screen and returns to the previous destination.
            RequestStatus.ON_SUCCESS -> {
                navController.navigateUp()
            }

            // IDLE shows the loading overlay; the empty and error cases change nothing on screen.
            RequestStatus.IDLE -> binding.frameLoading.isVisible = true
            RequestStatus.ON_EMPTY -> {} // Nothing
            RequestStatus.ON_ERROR -> {} // Nothing
        }

    }

    /**
     * Rebuilds the screen each time the fragment returns to the foreground, so the first display
     * runs setupUi twice: once here and once from onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        setupUi()
        setupListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExternalActivityBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The controller must be assigned before setupListeners, because the back arrow handler
        // uses it.
        navController = view.findNavController()
        setupListeners()
        setupUi()
        setupColors()
    }

    /**
     * Stops the refresh spinner, registers the cancel observer, then branches on idType; an idType
     * that matches neither branch fills nothing.
     */
    private fun setupUi() {
        // Remove refresh when open
        binding.swipeExternalActivity.isRefreshing = false
        _servicesViewModel.requestStatusCancelTaskLiveData.observe(viewLifecycleOwner, observerRequestStatusCancelTask)

        // Validate if it is an EXTERNAL ACTIVITY OR SERVICE
        val idType = args.activity.idType
        when {
            // EXTERNAL ACTIVITY
            idType == DiaryActivityActions.ACTIVITY_TO_WEB.id -> {

                // The date must be non-null here; it is parsed with a trailing 'Z' so it can be
                // compared with the current UTC time below.
                val dateStart = DateUtils.parseDate(args.activity.date!!, "yyyy-MM-dd'T'HH:mm:ss'Z'")

                // The current UTC time is formatted and parsed with the same pattern, so both
                // values are read the same way before subtracting.
                val todayDate = DateUtils.toDate(
                    getCurrentDate(TimeZone.getTimeZone("UTC")), "yyyy-MM-dd'T'HH:mm:ss'Z'")

                val externalActivityUrlPhoto = args.activity.urlPhoto

                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on
                // disk, so reopening the screen can reuse them.
                Glide.with(binding.imageExternalActivity)
                    .load(externalActivityUrlPhoto).thumbnail(
                        Glide.with(binding.imageExternalActivity).load(null as String?)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imageExternalActivity)

                binding.ivExternalActivityCredits.isVisible = false
                binding.tabLayoutTabsFragment.isVisible = false
                binding.tvExternalActivityTitle.text = args.activity.name
                binding.tvExternalActivityRow1.text = args.activity.date?.let {
                    DateUtils.changeFormat(it, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy")
                }

                // Start and end time of the activity, or only the start time if the end can't be computed
                binding.tvExternalActivityRow2.text = try {
                    // The start time "HH:mm" is parsed back and the duration in minutes is added
                    // to it, for example "09:30" with 45 gives "09:30 - 10:15". Only the time of
                    // day is shown, so "23:30" plus 60 gives "23:30 - 00:30". A parse failure
                    // falls back to the start time alone, and a null date leaves the row empty.
                    args.activity.date?.let { date ->
                        val startTime = DateUtils.formatTime(
                            date, "%s:%s", _servicesViewModel.userRepository.getUser().zoneIana)
                        val duration = args.activity.duration
                        val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val calendar = Calendar.getInstance()
                        calendar.time = format.parse(startTime)
                        calendar.add(Calendar.MINUTE, duration)
                        String.format("%s - %s", startTime, format.format(calendar.time))
                    }
                } catch (exception: Exception) {
                    args.activity.date?.let {
                        DateUtils.formatTime(it, "%s:%s", _servicesViewModel.userRepository.getUser().zoneIana)
                    }
                }

                // A blank room is shown as an online service rather than as an empty row.
                binding.tvExternalActivityRow3.text = if (args.activity.room.isNullOrBlank()){
                    getString(R.string.txt_service_online)
                }else{
                    args.activity.room
                }

                binding.tvExternalActivityRow4.text =
                    if (args.activity.staff.isNullOrEmpty()) "--"
                    else args.activity.staff

                // Integer division truncates, so 599000 ms gives 599 s and then 9 minutes, which
                // is under 10. An activity that has already started gives a negative value, so it
                // also gets the online button if it has a URL.
                val diff: Long = dateStart!!.time - todayDate.time
                val seconds = diff / 1000
                val minutes = seconds / 60

                // Online access when the activity starts in less than 10 minutes and has a link
                val isButtonOnlineAccess = minutes < 10 && !args.activity.url.isNullOrBlank()
                if (isButtonOnlineAccess) {
                    // Both branches set the tint, the text and the listener, so a refresh that
                    // switches between the two cases fully replaces the button's previous state.
                    val color = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.corporate_color))
                    binding.btnCancelExternalActivity.backgroundTintList = color
                    binding.btnCancelExternalActivity.text = getString(R.string.btn_txt_external_activities_online_access)
                    binding.btnCancelExternalActivity.setOnClickListener {
                        // The URL is non-blank here because isButtonOnlineAccess required it; it
                        // opens in whatever app handles ACTION_VIEW.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.activity.url!!)))
                    }
                } else {
                    val color = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),
                        R.color.background_booking_button_cancel))
                    binding.btnCancelExternalActivity.backgroundTintList = color
                    binding.btnCancelExternalActivity.text = getString(R.string.txt_btn_cancel_reservation)
                    binding.btnCancelExternalActivity.setOnClickListener { showCancelExternalActivityDialog() }
                }
                binding.frameLoading.isVisible = false

                // The content fades in, then is made visible so it stays shown after the
                // animation.
                binding.layoutContent.startAnimation(
                    AnimationUtils.loadAnimation(binding.layoutContent.context,
                        R.anim.anim_fade_in))
                binding.layoutContent.visibility = View.VISIBLE

            }
            // SERVICE
            idType == DiaryActivityActions.SERVICE.id -> {
                // For a service the content is filled only when the fetch succeeds; a missing
                // assignment id is sent as -1.
                _servicesViewModel.statusFetchStaffAssignTaskLiveData.observe(viewLifecycleOwner, observerStatusFetchStaffAssignTask)

                binding.btnCancelExternalActivity.setOnClickListener {
                    showCancelExternalActivityDialog()
                }
                _servicesViewModel.fetchStaffAssignTask(id = args.activity.idStaffAssignTask ?: -1)
            }
        }
    }

    /**
     * The back arrow and pull-to-refresh both rely on state set in onViewCreated; refresh reruns
     * setupUi, which first clears the spinner.
     */
    private fun setupListeners() {
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener { navController.navigateUp() }
        // Pull refresh layout
        binding.swipeExternalActivity.setOnRefreshListener {
            setupUi()
        }
    }

    /**
     * Pop up to confirm the cancellation of the booking
     */
    private fun showCancelExternalActivityDialog() {
        // The explanation text depends on whether the entry is a service. Only the "yes" button
        // has a listener; it sends the cancel request with -1 for any missing id, and the outcome
        // arrives through observerRequestStatusCancelTask.
        val dialogResultScreen = ResultData(
            title = getString(R.string.txt_question_cancel_reservation),
            subtitle = getString(R.string.txt_warning),
            textButton1 = getString(R.string.btn_txt_yes),
            textButton2 = getString(R.string.btn_txt_no),
            text1 = if (args.activity.idType == DiaryActivityActions.SERVICE.id) getString(R.string.txt_cancel_appointment_explanation)
            else getString(R.string.txt_cancel_external_activity_msg),
            type = TypeResultScreen.DOUBLE_BUTTON_TEXT,
            level = LevelResultScreen.WARNING,
            listener1 = object : ResultDialogFragment.ButtonListener {
                override fun onClick() {
                    _servicesViewModel.cancelExternalActivity(
                        idTypeActivity = args.activity.idType,
                        idTask = args.activity.idTask ?: -1,
                        idActivityStaffAssignTask = args.activity.idStaffAssignTask ?: -1
                    )
                }
            }
        )
        val dialog = ResultDialogFragment()
        dialog.resultData = dialogResultScreen
        // The dialog is attached to the child fragment manager under a fixed tag.
        dialog.show(childFragmentManager, "CANCEL_EXTERNAL_ACTIVITY_DIALOG")
    }

    private fun setupColors() {
        // The refresh spinner uses only the corporate colour.
        val colors = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.corporate_color),
        )
        binding.swipeExternalActivity.setColorSchemeColors(*colors)
    }

    /**
     * Both observers are removed before the view is torn down, even though they were registered
     * with viewLifecycleOwner.
     */
    override fun onDestroyView() {
        // Remove observers
        _servicesViewModel.statusFetchStaffAssignTaskLiveData.removeObserver(observerStatusFetchStaffAssignTask)
        _servicesViewModel.requestStatusCancelTaskLiveData.removeObserver(observerRequestStatusCancelTask)
        super.onDestroyView()
    }
}
