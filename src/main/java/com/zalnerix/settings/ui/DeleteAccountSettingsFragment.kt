/*
 * Shows the delete-account screen and lets only users whose signupType is 2 start the deletion
 * through AccountViewModel.deleteAccount. The result comes back through the accountDeleted
 * LiveData. When it turns true, the fragment broadcasts the DELETE_ACCOUNT action, which is the
 * action MainSettingsFragment's receiver listens for to clear the session and go to login.
 */
package com.zalnerix.settings.ui

import accountbinding.FragmentDeleteAccountBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.proyecto.tgcustom.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.AccountViewModel

class DeleteAccountSettingsFragment : Fragment() {

    private val viewModel: AccountViewModel by viewModel()
    private lateinit var binding: FragmentDeleteAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and set only here, so every later callback relies on onCreateView
        // having run first.
        binding = FragmentDeleteAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.textDeleteAccountTitle.text = getString(R.string.btn_txt_delete_account)

        // Signup type 2: user registered through the app
        if (viewModel.userManager.getUser().signupType == 2) {
            binding.textDeleteAccountMessage.text =
                getString(R.string.txt_delete_account_app_registered_user)
            binding.btnDeleteAccount.setOnClickListener {
                viewModel.deleteAccount()
            }
            binding.layoutButtonDeleteAccount.visibility = View.VISIBLE
        } else {
            binding.layoutButtonDeleteAccount.visibility = View.GONE
            // Clearing the listener as well as hiding the layout keeps deleteAccount unreachable
            // for every other signup type.
            binding.btnDeleteAccount.setOnClickListener(null)
            binding.textDeleteAccountMessage.text = getString(R.string.txt_delete_account)
        }

        view.findNavController()

        // Bound to viewLifecycleOwner so it stops with the view, and onDestroyView also removes it
        // explicitly.
        viewModel.accountDeleted.observe(viewLifecycleOwner, accountDeletedObserver)
    }

    override fun onDestroyView() {
        viewModel.accountDeleted.removeObserver(accountDeletedObserver)
        super.onDestroyView()
    }

    /**
     * Only a true value sends the broadcast. Because LiveData replays its latest value to a new
     * observer, a view recreated after a true value sends it again.
     */
    private val accountDeletedObserver = Observer<Boolean> {
        if (it == true) {
            val intent = Intent("com.Intelinova.TgApp.DELETE_ACCOUNT")
            activity?.sendBroadcast(intent)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
