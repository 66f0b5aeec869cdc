/*
 * Shows the terms step of login: a header, a terms message built from the center's public LOPD
 * URL, and a switch that gates the accept button. Tapping the button calls unsubscribe and then
 * updateLopdUser on the Koin-provided ViewModel. The ViewModel reports back through LiveData: the
 * next LoginStep goes to LoginActivity.proceed and event strings appear as short toasts. The
 * observers are bound to the view lifecycle and are also removed by hand in onDestroyView.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.R
import df.FragmentTermsConditionsBinding
import extensions.setCenterAndWarning
import org.koin.androidx.viewmodel.ext.android.viewModel
import qh.LoadingUtil
import xl.LoginStep
import zk.TermsConditionsViewModel

class TermsConditionsFragment : Fragment() {

    private var navController: NavController? = null
    val viewModel: TermsConditionsViewModel by viewModel()
    private lateinit var loadingUtil: LoadingUtil
    private lateinit var binding: FragmentTermsConditionsBinding

    /**
     * The observers are kept as fields so onDestroyView can remove these exact instances.
     */
    private val dataObserver = Observer<LoginStep> { LoginActivity.proceed(this, it) }
    /**
     * The URL may be null, and it is passed unchanged into the formatted warning message.
     */
    private val urlObserver = Observer<String?> { url ->
        binding.content.tvTermsMessage.setCenterAndWarning(R.string.txt_terms_conditions_message_general, url)
    }
    private val eventObserver = Observer<String> { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        navController = view.findNavController()
        // The loading dialog is shown in this fragment's child fragment manager.
        loadingUtil = LoadingUtil(childFragmentManager)

        binding.content.toolbar.apply {
            this.toolbarBinding.ivBack.setOnClickListener {
                // Back pops the parent fragment manager's stack directly rather than going through
                // navController.
                parentFragmentManager.popBackStack()
            }
        }
        binding.content.header.apply {
            this.headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_now)
            this.headerDoubleTextBinding.headerSubtitleDoubleText.text = getString(R.string.txt_legal_roll)
        }

        viewModel.urlLiveData.observe(viewLifecycleOwner, urlObserver)
        viewModel.dataLiveData.observe(viewLifecycleOwner, dataObserver)
        viewModel.eventLiveData.observe(viewLifecycleOwner, eventObserver)

        // The button follows the switch, so it is enabled only while the terms are checked.
        binding.content.switchTerms.setOnCheckedChangeListener { _, isChecked ->
            binding.button.isEnabled = isChecked
        }

        binding.button.setOnClickListener {
            // Each tap first calls unsubscribe and then starts the LOPD update.
            viewModel.unsubscribe()
            viewModel.updateLopdUser()
        }
        // Written after the observers are registered, and urlObserver renders it into the terms
        // text once the view lifecycle is active.
        viewModel.urlLiveData.value = viewModel.repository.get().centerSetting.publicLOPDUrl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_terms_conditions, container, false)
        binding = FragmentTermsConditionsBinding.bind(view)
        return binding.root
    }

    /**
     * The observers are removed before super.onDestroyView so none stays attached to the view
     * being destroyed.
     */
    override fun onDestroyView() {
        viewModel.dataLiveData.removeObserver(dataObserver)
        viewModel.urlLiveData.removeObserver(urlObserver)
        viewModel.eventLiveData.removeObserver(eventObserver)
        super.onDestroyView()
    }
}
