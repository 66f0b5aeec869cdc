/*
 * Lists the member's induction tasks or diary bookings as buttons above a navigation host. The
 * list is fetched from the server on an IO thread each time the start destination shows. Tapping a
 * button navigates within the same controller and passes the item parsed as a BookingTask or
 * DiaryBooking. A failure shows the server message in a long toast, and other states are ignored.
 */
package com.zalnerix.externalactivities.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.home.DiaryBooking
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingTask
import kh.NavigationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.ApiClient
import remote.requestState
import zk.serverMessage

/**
 * The member's induction tasks (extra kind "induction") or bookings, a button each, read again
 * whenever the list shows; a button opens its screen in the diary graph.
 */
class DiaryActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)
        val navController = (supportFragmentManager.findFragmentById(R.id.diary_nav_host) as NavHostFragment).navController
        val list = findViewById<LinearLayout>(R.id.diary_list)
        // Any other kind extra, or none at all, lists bookings.
        val induction = intent.getStringExtra("kind") == "induction"
        // The listener fires on every destination change, including the current destination when
        // it is added, so returning to the start screen reloads the list.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            list.isVisible = destination.id == R.id.diary_start
            if (list.isVisible) lifecycleScope.launch {
                val endpoint = if (induction) R.string.endpoint_induction_tasks else R.string.endpoint_bookings
                // The call runs on Dispatchers.IO, and withContext returns its State to the main
                // thread, where the views are changed.
                when (val state = withContext(Dispatchers.IO) { requestState { ApiClient(this@DiaryActivity).get(endpoint) } }) {
                    is State.Failure -> Toast.makeText(this@DiaryActivity, serverMessage(this@DiaryActivity, state), Toast.LENGTH_LONG).show()
                    is State.Success -> state.data.getJSONArray("items").let { items ->
                        list.removeAllViews()
                        // Each item becomes a button labelled by its required name field. A
                        // response without an items array makes getJSONArray throw.
                        for (item in List(items.length(), items::getJSONObject)) list.addView(Button(this@DiaryActivity).apply {
                            text = item.getString("name")
                            setOnClickListener {
                                // The item is parsed only when tapped, so a malformed item fails
                                // at that point rather than while the list is built.
                                if (induction) navController.navigate(R.id.induction_booking_detail, bundleOf("booking" to BookingTask.from(item)))
                                else navController.navigate(R.id.external_activity, bundleOf("activity" to DiaryBooking.from(item)))
                            }
                        })
                    }
                    else -> {}
                }
            }
        }
    }
}
