/*
 * Shows one booked video call passed in through navigation arguments, and makes its single action
 * button either a cancel button or a join button depending on how close the booking time is.
 * onCreateView builds the view binding by looking up each required view. onViewCreated and
 * onResume then fill the views through bindData and attach listeners and view-model observers.
 * While the booking is not yet open, bindData arms a 30-second one-shot timer that calls bindData
 * again. This loop ends when the button switches to joining, and pausing, view destruction and
 * destruction stop the timer. View-model events feed back into bindData, and a String event opens
 * the call screen with that room name.
 */
package com.zalnerix.chat.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

import databinding.FragmentScheduledVideoCallBinding

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.Timer

import kotlin.concurrent.schedule

import org.koin.androidx.viewmodel.ext.android.viewModel

import utils.DateUtils
import utils.formatDate
import utils.formatHour
import utils.toDate

import videocall.ScheduledVideoCallFragmentArgs

import viewmodel.ScheduledVideoCallViewModel

import a7.ViewBindingHelper

class ScheduledVideoCallFragment : Fragment() {


   /**
    * Booking details come from the navigation arguments and are read again on every bindData call
    * rather than copied into fields.
    */
   private val args by navArgs<ScheduledVideoCallFragmentArgs>()
   private val viewModel by viewModel<ScheduledVideoCallViewModel>()
   /**
    * Assigned in onCreateView only when every lookup succeeds; any other outcome throws before the
    * fragment gets a view.
    */
   private lateinit var binding: FragmentScheduledVideoCallBinding
   private lateinit var navController: NavController
   /**
    * Holds at most one pending refresh, because scheduleRefresh replaces it and pause, view
    * destruction and destruction cancel it.
    */
   private var refreshTimer: Timer? = null

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      // The binding is assembled by hand from this inflated view below rather than through a
      // generated inflate call.
      val view = layoutInflater.inflate(R.layout.fragment_scheduled_video_call, null, false)
      // Every view of the layout must be present; the first missing one is reported
      var missingId = R.id.btn_cancel_scheduled_videocall_reserved
      // run is inline, so the return at the end of the block returns from onCreateView itself;
      // return@bind only leaves the block and falls through to the throw.
      run bind@{
         // A view that is present but of another type makes this cast throw ClassCastException
         // instead of producing the missing-view error.
         val btnCancel = ViewBindingHelper.findChildViewById(missingId, view) as Button? ?: return@bind
         // Views that are checked but not kept only have to exist; the lookup result is discarded.
         missingId = R.id.constraintLayout_duration
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.constraintLayout_left_location
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.constraintLayout_left_staff
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.constraintLayout_location
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.constraintLayout_staff
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.content_scheduled_videocall_description
         val contentDescription =
            ViewBindingHelper.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
         missingId = R.id.frame_loading
         val frameLoading = ViewBindingHelper.findChildViewById(missingId, view) as FrameLayout? ?: return@bind
         missingId = R.id.headerDoubleText
         val headerDoubleText =
            ViewBindingHelper.findChildViewById(missingId, view) as HeaderDoubleText? ?: return@bind
         missingId = R.id.item_separator_4
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.iv_scheduled_videocall_icon_duration
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.iv_scheduled_videocall_icon_staft
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.iv_scheduled_videocall_location
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.iv_scheduled_videocall_status
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.layout_content
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.linearLayout
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.linearLayout_hour
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.linearLayout_left_duration
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.ly_scheduled_videocall_color
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.ly_scheduled_videocall_color_staff
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.progressBar_loading
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.swipe_scheduled_videocall
         val swipe = ViewBindingHelper.findChildViewById(missingId, view) as SwipeRefreshLayout? ?: return@bind
         missingId = R.id.toolbar_component
         val toolbar = ViewBindingHelper.findChildViewById(missingId, view) as ToolbarComponent? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_date
         val tvDate = ViewBindingHelper.findChildViewById(missingId, view) as TextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_description
         val tvDescription = ViewBindingHelper.findChildViewById(missingId, view) as TextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_duration
         val tvDuration =
            ViewBindingHelper.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_duration_label
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.tv_scheduled_videocall_hour
         val tvHour = ViewBindingHelper.findChildViewById(missingId, view) as TextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_instructions
         val tvInstructions = ViewBindingHelper.findChildViewById(missingId, view) as TextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_reserved
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.tv_scheduled_videocall_room
         val tvRoom = ViewBindingHelper.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_room_label
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.tv_scheduled_videocall_staff_label
         ViewBindingHelper.findChildViewById(missingId, view) ?: return@bind
         missingId = R.id.tv_scheduled_videocall_staff_name
         val tvStaffName =
            ViewBindingHelper.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind
         missingId = R.id.tv_scheduled_videocall_type
         val tvType = ViewBindingHelper.findChildViewById(missingId, view) as AppCompatTextView? ?: return@bind
         // The root must be a CoordinatorLayout or this cast throws; the constructor takes only
         // the views that were kept, in this order.
         binding = FragmentScheduledVideoCallBinding(
            view as CoordinatorLayout,
            btnCancel, contentDescription, frameLoading, headerDoubleText, swipe,
            toolbar, tvDate, tvDescription, tvDuration, tvHour,
            tvInstructions, tvRoom, tvStaffName, tvType
         )
         return binding.root
      }
      // Reached only when a lookup returned null; getResourceName turns the id into its full
      // resource name for the message.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Must be set before bindData and the observers run, since the back arrow and the join flow
      // navigate through it.
      navController = Navigation.findNavController(view)
      bindData()
      setupListeners()
      // bindData may already have started the timer; this call cancels it and starts a fresh
      // 30-second wait, even when bindData took the join branch.
      scheduleRefresh()
   }

   /**
    * Rebinds after onPause cancelled the timer, which restarts the refresh loop if the booking is
    * still not open; on first start this repeats the work of onViewCreated.
    */
   override fun onResume() {
      super.onResume()
      bindData()
      setupListeners()
   }


   /**
    * Rebuilds every text and the button from args.bookingData alone, so the timer, swipe refresh,
    * resume and events can all call it repeatedly without extra state.
    */
   private fun bindData() {
      // The 'Z' is quoted and matched as literal text; a string whose start does not fit the
      // pattern makes parse throw ParseException.
      val bookingDate = args.bookingData.date?.let { date ->
         SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(date)
      }
      val currentDateUtc =
         DateUtils.getCurrentDate(TimeZone.getTimeZone("UTC")).toDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
      // Hour text in the session's zoneIana, reused for both the hour view and the instructions
      // message.
      val videoCallBookingDate: String? = args.bookingData.date?.let { strDate ->
         strDate.formatHour("%s:%s", viewModel.sessionManager.getSessionData().zoneIana)
      }

      binding.run {
         // Both the swipe spinner and the loading overlay are cleared on every rebind, which is
         // how a pull-to-refresh ends.
         swipeScheduledVideocall.isRefreshing = false
         frameLoading.isVisible = false
         headerDoubleText.headerDoubleTextBinding.apply {
            headerTitleDoubleText.text = getString(R.string.txt_videocall_scheduled_for)
            headerSubtitleDoubleText.text = args.bookingData.name
         }
         // The lambda ends in an assignment, so let yields Unit and the elvis branch runs only
         // when description is null.
         args.bookingData.description?.let { description ->
            contentScheduledVideocallDescription.isVisible = true
            tvScheduledVideocallDescription.text = description
         } ?: contentScheduledVideocallDescription.run { isVisible = false }
         // With no booking date, the format argument passed to the string resource is null.
         tvScheduledVideocallDate.text = getString(
            R.string.txt_booking_asigned_msg,
            args.bookingData.date?.let { strDate ->
               strDate.formatDate(
                  getString(R.string.txt_format_date_2),
                  viewModel.sessionManager.getSessionData().zoneIana,
                  DateUtils.getDateLabels(requireContext())
               )
            }
         )
         tvScheduledVideocallHour.text = videoCallBookingDate

         tvScheduledVideocallRoom.text =
            args.bookingData.room
         tvScheduledVideocallType.text =
            getString(R.string.txt_videocall_online)
         tvScheduledVideocallStaffName.text =
            args.bookingData.staff
         tvScheduledVideocallDuration.text =
            getString(
               R.string.txt_time_minutes,
               args.bookingData.duration.toString()
            )
         // The "10" here matches the 10 passed to isMinutesAhead below, so the message and the
         // switch to the join button use the same figure.
         tvScheduledVideocallInstructions.text = getString(
            R.string.txt_videocall_access_instructions_msg,
            "10",
            videoCallBookingDate
         )

         // A booking without a date counts as not open yet. While this check holds, the button
         // cancels the booking and a 30-second refresh re-runs it, so the button turns into the
         // join button once the check fails.
         if (bookingDate == null || DateUtils.isMinutesAhead(
               bookingDate,
               currentDateUtc, 10
            )
         ) {
            // Each branch sets the tint, label and click listener together, and setOnClickListener
            // replaces the previous one, so after a rebind only the current branch's action
            // remains.
            binding.btnCancelScheduledVideocallReserved.backgroundTintList =
               ColorStateList.valueOf(
                  ContextCompat.getColor(
                     requireContext(),
                     R.color.background_booking_button_cancel
                  )
               )
            binding.btnCancelScheduledVideocallReserved.text =
               getString(R.string.txt_btn_cancel_reservation)
            binding.btnCancelScheduledVideocallReserved.setOnClickListener {
               // The outcome is expected back through the view model's events, which eventObserver
               // turns into another bindData.
               viewModel.cancelBooking(args.bookingData)
            }
            // Each pass through this branch re-arms the timer, so refreshes repeat every 30
            // seconds for as long as the check holds.
            scheduleRefresh()
         } else {
            // Ends the refresh loop; nothing in this branch restarts it.
            refreshTimer?.cancel()
            binding.btnCancelScheduledVideocallReserved.backgroundTintList =
               ColorStateList.valueOf(
                  ContextCompat.getColor(
                     requireContext(),
                     R.color.corporate_color
                  )
               )
            binding.btnCancelScheduledVideocallReserved.text =
               getString(R.string.btn_txt_videocall_access)
            binding.btnCancelScheduledVideocallReserved.setOnClickListener {
               // The room name is expected back through events, where eventObserver navigates to
               // the call screen.
               viewModel.navigateToVideoCall(
                  userId = viewModel.sessionManager.getSessionData().id.toString(),
                  args.bookingData.id
               )
            }
         }
      }

   }

   /**
    * Kept as fields so that onResume re-registers the same instances and onDestroy can remove
    * exactly them. Any event value triggers a full rebind; a room name also opens the call.
    */
   private val eventObserver = Observer<Any?> { event ->
      bindData()
      // Any non-String event only rebinds; navigation relies on navController having been set in
      // onViewCreated.
      if (event is String) navController.navigate(R.id.videoCallActivity, bundleOf("roomName" to event))
   }

   /**
    * Only a Boolean true shows the overlay; false, null or any other value hides it.
    */
   private val stateObserver = Observer<Any?> { isLoading ->
      binding.frameLoading.isVisible = isLoading == true
   }

   /**
    * Runs from both onViewCreated and onResume, so everything here is set again each time; the
    * click and refresh setters replace their earlier listeners.
    */
   private fun setupListeners() {
      binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener { navController.navigateUp() }
      // bindData resets isRefreshing to false itself, which stops the spinner.
      binding.swipeScheduledVideocall.setOnRefreshListener(::bindData)
      viewModel.events.observe(viewLifecycleOwner, eventObserver)
      viewModel.eventState.observe(viewLifecycleOwner, stateObserver)
      // The spread passes the one-element array as the vararg, giving the spinner a single color.
      binding.swipeScheduledVideocall.setColorSchemeColors(
         *intArrayOf(
            ContextCompat.getColor(
               requireContext(),
               R.color.corporate_color
            )
         )
      )
   }

   // Re-evaluates the booking on the main thread after 30 seconds
   private fun scheduleRefresh() {
      // A cancelled java.util.Timer cannot schedule again, so the old one is cancelled and a new
      // one created.
      refreshTimer?.cancel()
      refreshTimer = Timer()
      // One-shot delay of 30000 ms, run on the timer's own background thread rather than the main
      // thread.
      refreshTimer?.schedule(30000L) {
         // activity is null once the fragment is detached, in which case the refresh is skipped.
         activity?.runOnUiThread { bindData() }
      }
   }

   override fun onDestroy() {
      // Removed with the same field instances that were registered, so exactly these observers are
      // detached.
      viewModel.events.removeObserver(eventObserver)
      viewModel.eventState.removeObserver(stateObserver)
      refreshTimer?.cancel()
      super.onDestroy()
   }

   override fun onDestroyView() {
      // Cancelled with the view so no pending refresh runs bindData after the views are gone.
      refreshTimer?.cancel()
      super.onDestroyView()
   }

   override fun onPause() {
      // Stops the loop while the fragment is not in front; onResume restarts it through bindData.
      refreshTimer?.cancel()
      super.onPause()
   }

}
