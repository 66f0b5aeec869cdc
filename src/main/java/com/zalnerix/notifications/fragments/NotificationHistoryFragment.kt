/*
 * Lists push notifications in a RecyclerView and opens a read dialog for a single notification.
 * The view model's LiveData drive the screen: the notification list feeds the adapter, the loading
 * state toggles a full-screen overlay and the adapter's state, and messages and errors become
 * toasts. The adapter reports paging, retry, selection, refresh and back events through this
 * fragment, which turns them into view model loads in viewModelScope. binding is set in
 * onCreateView, and onViewCreated then creates the adapter and registers the observers.
 */
package com.zalnerix.notifications.fragments

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.notifications.PushNotification
import fragmentargs.NotificationHistoryArgs
import historybinding.NotificationHistoryBinding
import historylist.LoadingState
import historylist.NotificationHistoryAdapter
import historylist.NotificationHistoryCallback
import historyviewmodel.NotificationHistoryViewModel
import kotlinx.coroutines.launch
import notificationdialog.NotificationDialogArgs
import notificationdialog.NotificationDialogFragment
import notificationdialog.NotificationListener
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NotificationHistoryFragment : Fragment(),
    NotificationHistoryCallback,
    NotificationListener {

    private val viewModel: NotificationHistoryViewModel by viewModel()

    private val messageObserver = Observer<String> { message ->
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    /**
     * Any delivered list, even an empty one, hides the overlay; adapter uses ?. because it exists
     * only after onViewCreated.
     */
    private val notificationsObserver = Observer<List<PushNotification>> {
        binding.frameLoading.visibility = View.GONE
        adapter?.submitList(it)
    }
    /**
     * The overlay is visible only for LOADING and hidden for every other state; the adapter
     * receives every state.
     */
    private val loadingStateObserver = Observer<LoadingState> { state ->
        binding.frameLoading.visibility =
            if (state == LoadingState.LOADING) View.VISIBLE else View.GONE
        adapter?.state = state
    }
    private val errorObserver = Observer<String> { error ->
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Assigned in onCreateView only when all three child views are found.
     */
    private lateinit var binding: NotificationHistoryBinding
    private val args by navArgs<NotificationHistoryArgs>()
    private var adapter: NotificationHistoryAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNotifications.setHasFixedSize(true)
        // The fragment itself is the adapter's callback, so load-more, retry, selection and
        // refresh events come back to the overrides below.
        adapter = NotificationHistoryAdapter(this).also { binding.recyclerNotifications.adapter = it }

        viewModel.notifications.observe(viewLifecycleOwner, notificationsObserver)
        viewModel.loadingState.observe(viewLifecycleOwner, loadingStateObserver)
        viewModel.message.observe(viewLifecycleOwner, messageObserver)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)

        val dialogMessage = args.message
        val idPush = args.idPush

        // A message in the navigation arguments opens the dialog at once and skips the first list
        // load in this method; without a message, the list is loaded instead.
        if (dialogMessage != null) {
            val title = getString(R.string.txt_sight_exclamation)
            val subtitle = getString(R.string.txt_this_may_interest_you)
            // A notification opened from its push is passed with the read flag false.
            val dialogArgs = NotificationDialogArgs(title, subtitle, dialogMessage, idPush, false, this)
            val dialog = NotificationDialogFragment()
            dialog.data = dialogArgs
            dialog.show(childFragmentManager, "READ_NOTIFICATION")
        } else {
            // Launched in the view model's scope, so the load is tied to the view model rather
            // than to this view.
            viewModel.viewModelScope.launch {
                viewModel.loadNotifications(
                    isSwipe = false,
                    offset = null,
                    limit = null
                )
            }
        }

    }

    override fun onLoadMore() {
        // Set before loading so the overlay and the adapter show the loading state straight away.
        viewModel.loadingState.value = LoadingState.LOADING
        // Advances one page, so offset 20 with pageSize 10 becomes 30; the load itself then
        // receives null offset and limit.
        viewModel.offset = viewModel.offset + viewModel.pageSize
        viewModel.viewModelScope.launch {
            viewModel.loadNotifications(
                isSwipe = false,
                offset = null,
                limit = null
            )
        }
    }

    override fun onRetry() {
        // Shows the overlay directly, rather than through loadingState, before asking the view
        // model to retry.
        binding.frameLoading.visibility = View.VISIBLE
        viewModel.viewModelScope.launch {
            viewModel.retryLoading()
        }
    }

    override fun onNotificationSelected(notification: PushNotification) {
        val title = getString(R.string.txt_sight_exclamation)
        val subtitle = getString(R.string.txt_this_may_interest_you)
        val dialogArgs = NotificationDialogArgs(
            title,
            subtitle,
            notification.message,
            notification.idPush,
            notification.isRead,
            this
        )
        val dialog = NotificationDialogFragment()
        dialog.data = dialogArgs
        dialog.show(childFragmentManager, "READ_NOTIFICATION")
    }

    override fun onRefresh() {
        // The view model's list is emptied before the reload starts.
        viewModel.notificationList.clear()

        // Reload everything shown so far from the first page
        val offset = DEFAULT_VALUE
        // Worked example: offset 20 and pageSize 10 give offset 0 and limit 30, covering every
        // page loaded so far, while an offset still at 0 gives limit pageSize. viewModel.offset is
        // left unchanged, so the next load-more continues from it.
        val limit = viewModel.offset.plus(viewModel.pageSize).takeIf {
            viewModel.offset != DEFAULT_VALUE
        } ?: viewModel.pageSize

        viewModel.viewModelScope.launch {
            viewModel.loadNotifications(
                isSwipe = true,
                offset = offset,
                limit = limit
            )
        }
    }

    override fun onBackClick() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.onBackPressed()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent; the fragment manager attaches the returned root.
        val view = layoutInflater.inflate(R.layout.fragment_notification_history, null, false)
        // Every view is looked up by id; the first one missing ends in the exception below
        var missingId = R.id.frame_loading
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // The progress bar must exist, but it is not kept in the binding.
            if ((ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar?) != null) {
                missingId = R.id.recycler_notifications_history
                val recyclerNotifications =
                    ViewBindingHelper.findChildViewById(R.id.recycler_notifications_history, view) as RecyclerView?
                if (recyclerNotifications != null) {
                    // Throws ClassCastException if the root is not a CoordinatorLayout.
                    val root = view as CoordinatorLayout
                    binding = NotificationHistoryBinding(root, frameLoading, recyclerNotifications)
                    return root
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Removes the four observers registered in onViewCreated before the view is destroyed.
        viewModel.notifications.removeObserver(notificationsObserver)
        viewModel.loadingState.removeObserver(loadingStateObserver)
        viewModel.error.removeObserver(errorObserver)
        viewModel.message.removeObserver(messageObserver)
        super.onDestroyView()
    }

    companion object {
        /**
         * onRefresh uses this as the first-page offset and to tell whether paging has moved past
         * the first page.
         */
        const val DEFAULT_VALUE: Int = 0
    }

}
