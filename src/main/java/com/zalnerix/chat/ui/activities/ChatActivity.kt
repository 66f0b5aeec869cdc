/*
 * Chat screen for one professional, taken from the "staff" parcelable extra. It shows their name
 * in the toolbar title and their job below it.
 */
package com.zalnerix.chat.ui.activities

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.IntentCompat
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.chat.Staff
import com.zalnerix.common.ui.ToolbarComponent
import kh.NavigationActivity

/** The member's chat with the professional of the "staff" extra. */
class ChatActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // A missing extra gives null here, and the safe calls below then pass null on to the title
        // format and the job text.
        val staff = IntentCompat.getParcelableExtra(intent, "staff", Staff::class.java)
        val toolbar = findViewById<ToolbarComponent>(R.id.toolbar_component)
        toolbar.setTitle(getString(R.string.txt_chat_with, staff?.name))
        // The toolbar's back arrow just closes this activity.
        toolbar.toolbarBinding.ivBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_chat_staff_job).text = staff?.job
    }
}
