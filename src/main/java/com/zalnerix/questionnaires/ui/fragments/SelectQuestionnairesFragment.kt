/*
 * Lists questionnaires in a vertical RecyclerView below a header whose left action pops the back
 * stack and whose right action shows help. onCreateView builds the binding from required child
 * views and throws if any is absent. onViewCreated wires navigation and the list layout, observes
 * the view model's loading LiveData and then starts loading. When a ListVerticalResult arrives,
 * the view model's adapter is filled with the questionnaire list and attached; onResume redraws
 * whatever adapter is set.
 */
package com.zalnerix.questionnaires.ui.fragments

import a7.ViewBindingHelper
import adapters.QuestionnaireListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import listbindings.FragmentSelectQuestionnairesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.SelectQuestionnairesViewModel

class SelectQuestionnairesFragment : Fragment() {

    private lateinit var navController: NavController
    /**
     * Stays null until the first ListVerticalResult arrives, and onResume skips the refresh while
     * it is null.
     */
    private var adapter: QuestionnaireListAdapter? = null
    private lateinit var binding: FragmentSelectQuestionnairesBinding
    private val viewModel: SelectQuestionnairesViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the fragment resumes, so the rows are drawn from the
        // adapter's current data.
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view must sit inside a NavHost, or findNavController throws.
        navController = view.findNavController()
        binding.headerAssistant.setOnClickLeftListener { navController.popBackStack() }
        binding.headerAssistant.setOnClickRightListener { view.showQuestionnaireHelp() }
        binding.rvSelectQuestionnaires.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        // Tells RecyclerView that changes in the adapter's contents do not change the list's own
        // size.
        binding.rvSelectQuestionnaires.setHasFixedSize(true)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, resultObserver)
        viewModel.loadQuestionnaires()
    }

    /**
     * Only ListVerticalResult is handled; any other value is ignored. The !! requires
     * questionnaireListAdapter to hold an adapter by then, otherwise it throws.
     */
    private val resultObserver = Observer<Any?> { result ->
        when (result) {
            is ListVerticalResult<*> ->
                with(viewModel) {
                    adapter = questionnaireListAdapter.value!!
                        .apply { setQuestionnaires(questionnaireList) }
                    // The same adapter instance is stored in the field so onResume can refresh it.
                    binding.rvSelectQuestionnaires.adapter = adapter
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so no container layout params apply.
        val view = layoutInflater.inflate(R.layout.fragment_select_questionnaires, null, false)

        // Fails with the resource name of a view the layout is expected to contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
            ?: missingView(R.id.frame_loading)
        val headerAssistant = ViewBindingHelper.findChildViewById(R.id.header_assistant, view) as HeaderAssistant?
            ?: missingView(R.id.header_assistant)
        val progressBarLoading = ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar?
            ?: missingView(R.id.progressBar_loading)
        val rvSelectQuestionnaires = ViewBindingHelper.findChildViewById(R.id.rv_select_questionnaires, view) as RecyclerView?
            ?: missingView(R.id.rv_select_questionnaires)
        // The layout root must be a NestedScrollView, or the cast throws.
        val root = view as NestedScrollView
        binding = FragmentSelectQuestionnairesBinding(
            root, frameLoading, headerAssistant, progressBarLoading, rvSelectQuestionnaires
        )
        return root
    }

    override fun onDestroyView() {
        // Removes the one observer added in onViewCreated before the view is torn down.
        viewModel.loadingLiveData.removeObserver(resultObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
