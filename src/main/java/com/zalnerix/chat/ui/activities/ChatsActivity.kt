/*
 * Chat area whose start destination, chat_blank, shows a menu built from two server lists. There
 * is one button per chat category, which opens the professional picker with that category, and one
 * per booked video call, which opens its scheduled-call screen. The menu is hidden on every other
 * destination, and both lists are fetched again each time chat_blank is shown.
 */
package com.zalnerix.chat.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.chat.ChatCategory
import com.zalnerix.common.entities.api.chat.VideoCallBooking
import com.zalnerix.common.ui.ToolbarComponent
import kh.NavigationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState
import zk.serverMessage

/**
 * The chat area, from the home. Its start lists the kinds of professional to start a chat with and
 * the member's booked video calls; each opens its screen in the chat graph.
 */
class ChatsActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chats)
        // The fragment in chat_nav_host must be a NavHostFragment, or this cast throws.
        val navController = (supportFragmentManager.findFragmentById(R.id.chat_nav_host) as NavHostFragment).navController
        findViewById<ToolbarComponent>(R.id.chat_toolbar).toolbarBinding.ivBack.setOnClickListener { finish() }
        val menu = findViewById<View>(R.id.chat_menu)
        // Navigation calls this listener at once for the current destination when it is added, and
        // again on every change. The first load therefore needs no separate call, and returning to
        // chat_blank reloads.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            menu.isVisible = destination.id == R.id.chat_blank
            if (menu.isVisible) load(navController)
        }
    }

    /**
     * Runs in the activity's lifecycle scope, so the work is cancelled when the activity is
     * destroyed.
     */
    private fun load(navController: NavController) = lifecycleScope.launch {
        val api = ApiClient(this@ChatsActivity)
        // Both requests run one after the other on the IO dispatcher, categories first. The view
        // work below resumes on the main thread once withContext returns.
        val answer = withContext(Dispatchers.IO) {
            requestState { api.get(R.string.endpoint_chat_categories).getJSONArray("categories") to api.get(R.string.endpoint_videocalls).getJSONArray("videocalls") }
        }
        val entries = findViewById<LinearLayout>(R.id.chat_entries)
        // Clearing first keeps a reload from appending a second copy of the buttons.
        entries.removeAllViews()
        // Adds a button with the given text that runs open when clicked.
        fun entry(text: String, open: () -> Unit) = entries.addView(Button(this@ChatsActivity).also { it.text = text; it.setOnClickListener { open() } })
        // On failure the list shows only the server message, and nothing is parsed.
        if (answer is State.Failure) return@launch entries.addView(TextView(this@ChatsActivity).apply { text = serverMessage(context, answer) })
        // Any result that is not a Failure is taken to be a Success holding the categories and
        // bookings arrays.
        val (categories, bookings) = (answer as State.Success).data
        // Categories are added before video calls, so their buttons come first; each category is
        // passed as a parcelable argument.
        for (i in 0 until categories.length()) ChatCategory.from(categories.getJSONObject(i)).let { category ->
            entry(category.name) { navController.navigate(R.id.professionalForNewChatFragment, bundleOf("category" to category)) }
        }
        for (i in 0 until bookings.length()) VideoCallBooking.from(bookings.getJSONObject(i)).let { booking ->
            entry(getString(R.string.txt_videocall_entry, booking.name)) { navController.navigate(R.id.scheduledVideoCallFragment, bundleOf("bookingData" to booking)) }
        }
    }
}
