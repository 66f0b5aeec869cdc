/*
 * Shows notifications plus one trailing footer row that depends on state. The footer offers a
 * retry on ERROR; when LOADED with items, it asks for the next page. Pulling the parent
 * SwipeRefreshLayout asks for a refresh. The screen feeds rows through submitList and sets state
 * as loads go.
 */
package historylist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.notifications.PushNotification

/**
 * The notification history: a row per notification, and a last row that loads the next page when
 * it shows, or offers a retry after an error. Pulling the list down refreshes it.
 */
class NotificationHistoryAdapter(private val callback: NotificationHistoryCallback) :
    RecyclerView.Adapter<NotificationHistoryAdapter.Holder>() {

    private var notifications = emptyList<PushNotification>()

    var state = LoadingState.LOADED
        set(value) {
            field = value
            // notifications.size is the footer's position, so only the footer rebinds when the
            // state changes.
            notifyItemChanged(notifications.size)
        }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submitList(list: List<PushNotification>) {
        /**
         * Copies the list, so later changes to the caller's list cannot alter rows unannounced.
         */
        notifications = list.toList()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.parent as? SwipeRefreshLayout)?.setOnRefreshListener {
            recyclerView.parent.let { (it as SwipeRefreshLayout).isRefreshing = false }
            callback.onRefresh()
        }
    }

    /**
     * The extra row is the footer, so an empty list still has one row.
     */
    override fun getItemCount() = notifications.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val notification = notifications.getOrNull(position)
        // Holders are reused between notification rows and the footer, so a click left by an
        // earlier bind must go.
        holder.text.setOnClickListener(null)
        when {
            notification != null -> {
                holder.text.text = notification.message
                holder.text.setTypeface(null, if (notification.isRead) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD)
                holder.text.setOnClickListener { callback.onNotificationSelected(notification) }
            }
            state == LoadingState.ERROR -> {
                holder.text.setText(R.string.txt_retry)
                holder.text.setOnClickListener { callback.onRetry() }
            }
            else -> {
                holder.text.text = null
                // post defers the request until after binding. LOADING, END and an empty list ask
                // for nothing, so a load in flight or a finished list is not requested again.
                if (state == LoadingState.LOADED && notifications.isNotEmpty()) holder.text.post { callback.onLoadMore() }
            }
        }
    }
}
