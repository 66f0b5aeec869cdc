/*
 * Shows the detail of one induction booking received through navigation arguments, filling the
 * header and description and then choosing one of three loading paths from the booking's fields. A
 * booking with a staff assignment id loads the staff task; otherwise a BOOK_APPOINTMENT booking
 * shows a week calendar and requests appointments for the current UTC time, then again for each
 * date the user picks; any other booking loads member group task data. The view model's data
 * LiveData fills the list, and its state LiveData drives the progress bar, the no-data text and
 * the error dialog. Observers are attached in onViewCreated, once the binding exists, and detached
 * in onDestroyView.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.BookingDetailArgs
import binding.FragmentInductionBookingDetailBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import listener.CalendarWeekSelectorListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.CalendarNames
import viewmodel.InductionBookingDetailViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A simple [Fragment] subclass.
 */
class InductionBookingDetailFragment : Fragment() {

    companion object {
        /**
         * Fallback id sent to the view model whenever idTask or idMemberGroupTask is null.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * Assigned in onCreateView; the calendar listener and both observers read it, so they must
     * only run after the view has been created.
     */
    private lateinit var binding: FragmentInductionBookingDetailBinding
    private val task: BookingDetailArgs by navArgs()
    private val viewModel: InductionBookingDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Sending track sdk
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_InductionTaskSchedule", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the returned root is not yet attached; the fragment attaches
        // it after this returns.
        binding = FragmentInductionBookingDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Set the name of the task
        binding.headerDoubleText.apply {
            headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_come_on)
            // Subtitle shows the booking name under the fixed greeting title.
            headerDoubleTextBinding.headerSubtitleDoubleText.text = task.booking.name
        }
        //Set the description of the detail
        task.booking.description?.let {
            binding.tvInductionBookingDetailBodyText.text = it
        } ?: run {
            // A null description hides the body text instead of leaving an empty gap.
            binding.tvInductionBookingDetailBodyText.visibility = View.GONE
        }
        with(binding.rvBookingDetailList) {
            // Optimize rv with setHasFixedSize(true)
            setHasFixedSize(true)
            // Set the layout manager
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        }
        // Back arrow pops this fragment off the navigation stack.
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
        //Observe datalive
        viewModel.dataLiveData.observe(viewLifecycleOwner, dataObserver)
        //Observe state
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        //Get and set the data of the selected task to the detail
        val bookingAssignId = task.booking.idStaffAssignTask
        // A staff assignment id takes priority over the booking type, so such bookings never show
        // the calendar, even when their type is BOOK_APPOINTMENT.
        if (bookingAssignId != null) {
            binding.componentCalendarBookingDetail.visibility = View.GONE
            viewModel.loadStaffTask(
                durationTask = task.booking.duration,
                bookingId = bookingAssignId
            )
        } else {
            if (task.booking.type == BookingActionType.BOOK_APPOINTMENT) {
                // The calendar is only set up when a context is attached, but the action text and
                // the first request below run either way.
                context?.let {
                    //Calendar selector
                    val firstDay = if (viewModel.weekSettings.value.firstWeekDay == 7) 2 else 1
                    val letterDays = arrayListOf<String>().apply {
                        addAll(CalendarNames.getLetterDays(it))
                    }
                    val monthNames = arrayListOf<String>().apply {
                        addAll(CalendarNames.getMonthNames(it))
                    }
                    with(binding.componentCalendarBookingDetail) {
                        setCalendarWeekSelectorListener(calendarListener)
                        setArrayLetterDays(letterDays)
                        setArrayMonthsName(monthNames)
                        // Starts the calendar on today's date.
                        initCalendar(Calendar.getInstance().time, firstDay)
                    }
                }
                binding.tvInductionBookingDetailActionText.text = getString(R.string.txt_booking_date_msg)
                // Formats now in UTC, so a device showing 10:30 in a UTC+2 zone sends a time of
                // 08:30:00 followed by a literal Z.
                val currentDate =
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        Locale.getDefault()
                    ).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date())
                // First request, made before the user picks any date, so the list has data on
                // arrival.
                viewModel.bookAppointment(
                    task.booking.idTask ?: DEFAULT_ID,
                    currentDate
                )
            } else {
                //Hide calendar date selector and load data
                binding.componentCalendarBookingDetail.visibility = View.GONE
                viewModel.loadMemberGroupTask(
                    durationTask = task.booking.duration,
                    groupId = task.booking.idMemberGroupTask ?: DEFAULT_ID,
                    taskId = task.booking.idTask ?: DEFAULT_ID,
                )
            }
        }
    }

    /**
     * Load our CalendarWeekSelector callback
     */
    private val calendarListener = object : CalendarWeekSelectorListener {
        override fun onDateSelected(selectedCalendar: String) {
            // Hides the old list and no-data text and shows the spinner until the new result
            // arrives through the observers.
            binding.rvBookingDetailList.visibility = View.GONE
            binding.tvInductionBookingFrameNotData.visibility = View.GONE
            binding.progressBarLoading.visibility = View.VISIBLE
            // The selected date string from the calendar is forwarded as it is, unlike the first
            // request, which builds its own UTC timestamp.
            viewModel.bookAppointment(task.booking.idTask ?: DEFAULT_ID, selectedCalendar)
        }
    }

    /**
     * Observer the MemberGroupTask
     */
    private val dataObserver = Observer<List<BookingDetailGroupUI>> { data ->
        binding.tvInductionBookingFrameNotData.visibility = View.GONE
        binding.rvBookingDetailList.visibility = View.VISIBLE
        binding.progressBarLoading.visibility = View.GONE
        // A new adapter is built for each emission and the whole list is submitted to it.
        binding.rvBookingDetailList.adapter = InductionBookingDetailAdapter().apply { submitList(data) }
        // An empty list shows the no-data text in place of the list.
        if (data.isEmpty()) {
            binding.tvInductionBookingFrameNotData.visibility = View.VISIBLE
            binding.rvBookingDetailList.visibility = View.GONE
        }
    }

    /**
     * Observer our states
     */
    private val stateObserver = Observer<TypeState> { currentState ->
        when (currentState) {
            is TypeState.LAUNCH -> {
                // LAUNCH only toggles the spinner and leaves the list and no-data text as they
                // are.
                binding.progressBarLoading.visibility =
                    if (currentState.isLaunched) View.VISIBLE
                    else View.GONE
            }
            // GONE hides both the spinner and the list.
            TypeState.GONE -> {
                handleViewVisibility(View.GONE)
            }
            else -> handleError(currentState)
        }
    }

    /**
     * We handle visibility of desired components.
     * @param visibility View visibility of desired view.
     */
    private fun handleViewVisibility(visibility: Int) {
        with(binding) {
            progressBarLoading.visibility = visibility
            rvBookingDetailList.visibility = visibility
        }
    }

    /**
     * We handle visibility and componentes comes error.
     * @param state TypeState type.
     */
    private fun handleError(state: TypeState) {
        // Every state other than LAUNCH and GONE lands here, so the spinner and list are hidden
        // first. ERROR then keeps the no-data text hidden and shows a dialog, EMPTY shows the
        // no-data text, and any remaining state hides it.
        handleViewVisibility(View.GONE)
        binding.tvInductionBookingFrameNotData.run {
            when (state) {
                is TypeState.ERROR -> {
                    visibility = View.GONE
                    showErrorAlertDialog(state.error)
                }
                TypeState.EMPTY -> {
                    visibility = View.VISIBLE
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        // Both observers are detached before the view is destroyed, so no emission can reach the
        // binding of a destroyed view.
        viewModel.dataLiveData.removeObserver(dataObserver)
        viewModel.stateLiveData.removeObserver(stateObserver)
        super.onDestroyView()
    }

}
