/*
 * Shows a screen where the user asks for a download of their data. onCreateView checks that each
 * required view exists and builds the binding. onViewCreated then wires the back button and calls
 * DataDownloadViewModel.requestDownload on each tap of the send button. The outcome arrives
 * through liveDataDownload and appears as a toast. A single observer instance is registered in
 * onViewCreated and removed again in onDestroyView.
 */
package com.zalnerix.settings.ui

import a7.ViewBindingHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.appbar.AppBarLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.ui.ToolbarComponent


import df.FragmentDataDownloadSettingsBinding

import fn.DataDownloadViewModel


import qh.LoadingUtil
import zk.serverMessage

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DataDownloadSettingsFragment : Fragment() {
    private val viewModel by viewModel<DataDownloadViewModel>()
    /**
     * Set only in onCreateView; onViewCreated relies on it already being there.
     */
    private lateinit var binding: FragmentDataDownloadSettingsBinding
    private lateinit var loadingUtil: LoadingUtil

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_data_download_settings, null, false)
        // Look up every view of the layout; the first one that is missing is reported by its ID.
        var id = R.id.appbarlayout
        run missingId@{
            val appbarlayout = ViewBindingHelper.findChildViewById(id, view) as AppBarLayout?
                ?: return@missingId
            id = R.id.btn_settings_data_download_send
            val btnSettingsDataDownloadSend = ViewBindingHelper.findChildViewById(id, view) as Button?
                ?: return@missingId
            id = R.id.toolbar_component
            val toolbarComponent = ViewBindingHelper.findChildViewById(id, view) as ToolbarComponent?
                ?: return@missingId
            id = R.id.tv_settings_data_donwload_title
            val tvSettingsDataDonwloadTitle = ViewBindingHelper.findChildViewById(id, view) as TextView?
                ?: return@missingId
            id = R.id.tv_settings_data_download_generic_text_message
            val tvSettingsDataDownloadGenericTextMessage =
                ViewBindingHelper.findChildViewById(id, view) as TextView?
                    ?: return@missingId
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            val root = view as RelativeLayout
            binding = FragmentDataDownloadSettingsBinding(
                root,
                appbarlayout,
                btnSettingsDataDownloadSend,
                toolbarComponent,
                tvSettingsDataDonwloadTitle,
                tvSettingsDataDownloadGenericTextMessage
            )
            return root
        }
        // Reached only when a lookup returned through missingId; id then still names the first
        // missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        loadingUtil = LoadingUtil(childFragmentManager)
        // Bound to viewLifecycleOwner, so LiveData would also drop it when the view is destroyed.
        viewModel.liveDataDownload.observe(viewLifecycleOwner, observer)
        // Every tap sends a new request; its result comes back through observer, not through this
        // listener.
        binding.btnSettingsDataDownloadSend.setOnClickListener { viewModel.requestDownload() }
    }

    override fun onDestroyView() {
        // Removal matches by the same observer instance, which is why observer is a property and
        // not a fresh lambda.
        viewModel.liveDataDownload.removeObserver(observer)
        super.onDestroyView()
    }

    /**
     * Success shows the confirmation text and Failure the server message; any other state returns
     * early without a toast.
     */
    private val observer = Observer<State<Unit>> { state ->
        val message = when (state) {
            is State.Success -> getString(R.string.txt_data_download_requested)
            is State.Failure -> serverMessage(requireContext(), state)
            else -> return@Observer
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
