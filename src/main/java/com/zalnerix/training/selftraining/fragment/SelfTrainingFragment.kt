/*
 * Lists the workout templates in a recycler view and opens the session list for the template the
 * user picks. onViewCreated registers two observers on the view model and then starts
 * loadTemplates on the IO dispatcher. Each template emission builds a new TemplatesAdapter, and
 * each error emission becomes a toast after a short delay. When a template is picked,
 * onTemplateSelected passes its id under "idWorkoutHeader" to the navigation action and then sends
 * a broadcast.
 */
package com.zalnerix.training.selftraining.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.selftraining.Template
import databinding.FragmentSelfTrainingBinding
import io.SelfTrainingCallback
import io.TemplatesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SelfTrainingViewModel

/**
 * This fragment is passed to TemplatesAdapter as its SelfTrainingCallback, so clicks in the list
 * come back through the overrides below.
 */
class SelfTrainingFragment : Fragment(), SelfTrainingCallback {

    private lateinit var templatesAdapter: TemplatesAdapter
    private lateinit var navController: NavController
    private lateinit var binding: FragmentSelfTrainingBinding
    private val viewModel: SelfTrainingViewModel by viewModel()

    /**
     * Each emission builds a new adapter, with this fragment as its callback, so the
     * list is always replaced, never merged.
     */
    private val templateObserver = Observer<List<Template>> { templates ->
        templatesAdapter = TemplatesAdapter(templates, this)
        binding.recyclerSelfTraining.adapter = templatesAdapter
    }

    /**
     * Errors go through showResultCallbackDelayed with result ZERO_VALUE; that method shows only
     * the error text and never reads the result.
     */
    private val errorObserver = Observer<String> { error ->
        showResultCallbackDelayed(ZERO_VALUE, error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelfTrainingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onTemplateSelected needs navController, so a selection before this line would fail on
        // the uninitialized lateinit.
        navController = view.findNavController()
        binding.recyclerSelfTraining.setHasFixedSize(true)
        viewModel.template.observe(viewLifecycleOwner, templateObserver)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
        // The load runs in the view model's scope, so it is cancelled only when the view model is
        // cleared, not when this view is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadTemplates()
        }
    }

    override fun onTemplateSelected(template: Template) {
        val id = template.id
        // The fragment navigates only when the current destination has this action, so a repeated
        // tap after navigation is skipped instead of throwing.
        navController.currentDestination?.getAction(R.id.action_to_self_training_list_sessions)
            ?.let {
                val bundle = Bundle()
                bundle.putInt("idWorkoutHeader", id)
                navController.navigate(
                    R.id.action_to_self_training_list_sessions,
                    bundle,
                    null
                )
            }
        // The broadcast is sent whether or not the navigation above happened.
        activity?.sendBroadcast(Intent("com.example.TgApp. CLOSE_ROUTINE_ACTIVITY"))
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showResultCallbackDelayed(result: Int, error: String?) {
        // The toast is posted 200 ms later on the main thread; if the fragment has lost its
        // context by then, context?.let skips it.
        Handler(Looper.getMainLooper()).postDelayed({
            context?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
        }, 200L)
    }

    override fun onDestroyView() {
        viewModel.template.removeObserver(templateObserver)
        viewModel.error.removeObserver(errorObserver)
        super.onDestroyView()
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
