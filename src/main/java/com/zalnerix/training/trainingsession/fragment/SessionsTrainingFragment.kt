/*
 * Shows the member's training sessions in a list and opens a session's training list when a row is
 * tapped. Each resume, and each swipe-to-refresh, asks the view model to reload, and onResume also
 * hides the list behind a loading frame. Results arrive through sessionsState, whose observer is
 * registered in onViewCreated and removed in onDestroyView. A success rebuilds the adapter and
 * shows the list, while a failure shows a toast. Row taps read the view model's sessionsResume by
 * position and pass the chosen session's details to the next screen in a bundle.
 */
package com.zalnerix.training.trainingsession.fragment

import adapter.SessionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutResume
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutSession
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.sessions.SessionsResume
import com.zalnerix.training.databinding.FragmentSessionsTrainingBinding
import listener.SessionClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SessionsTrainingViewModel
import zk.serverMessage

class SessionsTrainingFragment : Fragment() {

    private lateinit var binding: FragmentSessionsTrainingBinding
    /**
     * Koin supplies the view model lazily, on first access.
     */
    private val viewModel: SessionsTrainingViewModel by viewModel()
    private lateinit var adapter: SessionsAdapter
    private lateinit var navController: NavController

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onResume() {
        super.onResume()
        // The stale list stays hidden until the observer delivers a new success, so a failed
        // reload leaves only the toast visible.
        binding.recyclerTrainingSessions.visibility = View.GONE
        binding.frameLoading.visibility = View.VISIBLE
        viewModel.updateSessionResume()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Init Binding View
        binding = FragmentSessionsTrainingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation
        navController = Navigation.findNavController(view)
        // Configure RecyclerView
        binding.recyclerTrainingSessions.setHasFixedSize(true)
        binding.recyclerTrainingSessions.layoutManager = LinearLayoutManager(context)
        // Setup observers
        viewModel.sessionsState.observe(viewLifecycleOwner, sessionsObserver)
        // Setup Refresh SwipeLayout
        binding.swipeRefreshSessionList.setOnRefreshListener { viewModel.updateSessionResume() }
        binding.swipeRefreshSessionList.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.corporate_color)
        )
    }

    override fun onDestroyView() {
        // The observer is removed before super.onDestroyView(), while the view lifecycle still
        // exists.
        viewModel.sessionsState.removeObserver(sessionsObserver)
        super.onDestroyView()
    }

    //region Observers

    /** Shows the loaded sessions, or why they could not be loaded. */
    private val sessionsObserver = Observer<State<SessionsResume>> { state ->
        binding.frameLoading.visibility = View.GONE
        // Both indicators are cleared for every delivered state, so neither the loading frame nor
        // the refresh spinner stays visible after a failure.
        binding.swipeRefreshSessionList.isRefreshing = false
        if (state is State.Success) {
            // A new adapter is built on every success instead of updating the existing one.
            adapter = SessionsAdapter(state.data, sessionListener)
            binding.recyclerTrainingSessions.adapter = adapter
            binding.recyclerTrainingSessions.visibility = View.VISIBLE
        } else if (state is State.Failure) {
            // serverMessage turns the failure state into the text shown in the toast.
            Toast.makeText(requireContext(), serverMessage(requireContext(), state), Toast.LENGTH_SHORT).show()
        }
    }

    //endregion

    //region Listeners

    private val sessionListener: SessionClickListener = object : SessionClickListener {
        override fun onSessionClick(position: Int) {
            // These values come from the view model's sessionsResume, not from the observed state.
            // The position is used directly as an index into memberWorkoutSessions.
            val memberWorkoutResume: MemberWorkoutResume =
                viewModel.sessionsResume.memberWorkoutResume
            val currentSession: MemberWorkoutSession =
                viewModel.sessionsResume.memberWorkoutSessions[position]
            try {
                val controller = navController
                val title = getString(
                    R.string.txt_sessions_enumerator,
                    currentSession.numberSession
                )
                val subtitle = getString(R.string.txt_my_routine)
                val objective = memberWorkoutResume.goal
                val numberWeek = currentSession.numberSessionWeek
                val numberDay = currentSession.numberSessionDay
                val urlWorkout = memberWorkoutResume.urlImageGoal
                // Navigate only when the current destination offers this action
                if (controller.currentDestination?.getAction(R.id.navigate_to_training_list) != null) {
                    val bundle = Bundle()
                    // The argument keys are plain strings, so renaming one here means changing it
                    // wherever the arguments are read.
                    bundle.putString("title", title)
                    bundle.putString("subtitle", subtitle)
                    bundle.putString("objective", objective)
                    bundle.putString("urlWorkout", urlWorkout)
                    bundle.putInt("numberWeek", numberWeek)
                    bundle.putInt("numberDay", numberDay)
                    controller.navigate(R.id.navigate_to_training_list, bundle, null)
                }
            } catch (exception: Exception) {
                // A failure while building or navigating is only recorded, so the tap has no
                // visible effect.
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

        override fun onClose() {
            // If the fragment is no longer attached, activity is null and nothing happens.
            activity?.finish()
        }
    }

    //endregion
}
