/*
 * Shows the sessions of one workout header, whose id comes from the navigation arguments. Each
 * onStart puts the screen into its loading state and asks SelfTrainingViewModel to load that
 * header's sessions. Two observers watch the same sessions LiveData. One switches between the
 * loading, empty and list frames. The other passes the list to SelfTrainingSessionListViewModel
 * and builds a RowsAdapter from that view model's sessions. The button opens the session content
 * using the first bound session, and errors from the session list view model show as toasts.
 */
package com.zalnerix.training.selftraining.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.proyecto.tgcustom.R
import databinding.FragmentSelfTrainingSessionListBinding
import io.RowsAdapter
import kotlinx.coroutines.launch
import navargs.SelfTrainingSessionListArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SelfTrainingSessionListViewModel
import viewmodel.SelfTrainingViewModel

class SelfTrainingSessionListFragment : Fragment() {

    private val args: SelfTrainingSessionListArgs by navArgs()

    private lateinit var navController: NavController

    private lateinit var binding: FragmentSelfTrainingSessionListBinding
    /**
     * viewModel loads the raw sessions; sessionListViewModel holds the bound list that the adapter
     * and the button read, and it also reports errors.
     */
    private val viewModel: SelfTrainingViewModel by viewModel()
    private val sessionListViewModel: SelfTrainingSessionListViewModel by viewModel()

    /**
     * The loading frame is hidden on every emission. For example, an empty list shows only
     * emptyFrame, and a list of 3 sessions shows only recyclerView.
     */
    private val sessionsObserver = Observer<List<*>> { list ->
        binding.loadingFrame.visibility = View.GONE
        if (list.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyFrame.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyFrame.visibility = View.GONE
        }
    }

    /**
     * The list from SelfTrainingViewModel is handed to sessionListViewModel and shown. Its own
     * error LiveData is observed separately.
     */
    private val sessionListObserver = Observer<List<*>> { sessions ->
        sessionListViewModel.bind(sessions)
        // sessions is read right after bind, and orEmpty turns a null value into an empty adapter
        // rather than a crash.
        binding.recyclerView.adapter = RowsAdapter(sessionListViewModel.sessions.value.orEmpty().map { it.session })
    }

    private val errorObserver = Observer<String> { error ->
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelfTrainingSessionListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        // sessionsObserver and sessionListObserver are both registered on viewModel.sessions, so
        // each emission updates the frames and rebuilds the adapter.
        viewModel.sessions.observe(viewLifecycleOwner, sessionsObserver)
        sessionListViewModel.error.observe(viewLifecycleOwner, errorObserver)
        viewModel.sessions.observe(viewLifecycleOwner, sessionListObserver)

        binding.button.setOnClickListener {
            // A click does nothing when the action is not available from the current entry, or
            // when no session is bound yet (return@let).
            navController.currentBackStackEntry?.destination?.getAction(R.id.action_to_self_training_session_content)
                ?.let {
                    // This uses the same "idWorkoutHeader" key that SelfTrainingFragment uses for
                    // this id; the content shown is the template's first session.
                    val details = sessionListViewModel.sessions.value?.firstOrNull() ?: return@let
                    val bundle = bundleOf("idWorkoutHeader" to args.workoutHeaderId, "details" to details)
                    navController.navigate(
                        R.id.action_to_self_training_session_content,
                        bundle
                    )
                }
        }

        // Only the layout manager is set here; the adapter is attached later by
        // sessionListObserver.
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(requireContext())
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from the content screen, so the list is
        // hidden and sessions are reloaded until the next emission clears the loading frame.
        binding.recyclerView.visibility = View.GONE
        binding.emptyFrame.visibility = View.GONE
        binding.loadingFrame.visibility = View.VISIBLE
        // viewModelScope dispatches on the main thread by default, so loadSessions starts there
        // unless it switches threads itself.
        viewModel.viewModelScope.launch {
            viewModel.loadSessions(args.workoutHeaderId)
        }
    }

    override fun onDestroyView() {
        viewModel.sessions.removeObserver(sessionsObserver)
        viewModel.sessions.removeObserver(sessionListObserver)
        sessionListViewModel.error.removeObserver(errorObserver)
        super.onDestroyView()
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
