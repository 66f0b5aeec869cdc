package host

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.tgcustom.R
import kh.NavigationActivity

/** Hosts the training graph: from its blank start, the member's routine sessions, then a session's exercises and their series. */
class HostActivity : NavigationActivity() {
    /** The running session's timer, when a screen shows one. */
    var sessionView: SessionView? = null
    /** Run once an exercise's note is sent, while a pending workout waits to be completed. */
    var completePendingWorkout: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)
        if (savedInstanceState == null) {
            (supportFragmentManager.findFragmentById(R.id.training_nav_host) as NavHostFragment).navController.navigate(R.id.action_to_sessions_training)
        }
    }

    /** A session timer: binding.timerView stops, and its controls turn off. */
    interface SessionView {
        val binding: Binding
        interface Binding { val timerView: Timer }
        interface Timer { val controls: Controls; fun stop() }
        interface Controls { fun setActive(active: Boolean) }
    }
}
