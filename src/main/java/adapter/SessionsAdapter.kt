package adapter

import android.widget.LinearLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.sessions.SessionsResume
import io.RowsAdapter
import listener.SessionClickListener

/** The routine's goal with a close button, then its sessions; a tap opens a session by its index. */
class SessionsAdapter(private val resume: SessionsResume, private val listener: SessionClickListener) : RowsAdapter() {

    override fun getItemCount() = resume.memberWorkoutSessions.size + 1

    override fun LinearLayout.fill(position: Int) {
        val session = resume.memberWorkoutSessions.getOrNull(position - 1)
        if (session != null) {
            text(context.getString(R.string.txt_sessions_enumerator, session.numberSession))
            setOnClickListener { listener.onSessionClick(position - 1) }
        } else {
            text(resume.memberWorkoutResume.goal)
            button(R.string.txt_close) { listener.onClose() }
        }
    }
}
