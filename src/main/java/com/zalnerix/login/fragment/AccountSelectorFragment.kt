/*
 * Shows the accounts held by the view model, lets the user pick one, and asks the view model to
 * open the pick. The adapter reports a pick through onAccountSelected, which stores the account
 * and enables the access button. Pressing the button shows the loading dialog and calls access,
 * and the outcome comes back on accSelectorOutEvent to accountObserver. onCreateView must assign
 * the binding before onViewCreated or onAccountSelected reads it.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import ab.FragmentHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.LoginActivity
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.login.Account
import df.AccountSelectorBinding
import qh.LoadingUtil
import tk.AccountAdapter
import tk.AccountSelectionListener
import xl.LoginStep
import zk.AccountSelectorViewModel
import zk.serverMessage

class AccountSelectorFragment : Fragment(), AccountSelectionListener {

    /**
     * Null until onAccountSelected runs; while it is null, pressing the access button does
     * nothing.
     */
    var selectedAccount: Account? = null

    lateinit var binding: AccountSelectorBinding

    val navController: NavController by lazy { FragmentHelper.findNavController(this) }

    /**
     * The run block runs while the fragment is being constructed, so getScope is called at that
     * point. Only the view model is created lazily, on first access, with this fragment as the
     * store owner and a factory built from that captured scope.
     */
    val viewModel: AccountSelectorViewModel by run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val scope = FragmentHelper.getScope(this)
        createViewModelLazy(
            AccountSelectorViewModel::class,
            { ownerProducer().viewModelStore },
            factoryProducer = {
                FragmentHelper.getViewModelFactory(
                    ownerProducer(), AccountSelectorViewModel::class, null, null, null, scope
                )
            }
        )
    }

    val loadingUtil: LoadingUtil by lazy { LoadingUtil(childFragmentManager) }

    /** The chosen account opens, or its failure is told. */
    val accountObserver = Observer<State<LoginStep>> { state ->
        loadingUtil.dismiss()
        // The dismiss above runs for every state, including those that fall to else, so the dialog
        // opened by the click closes on whatever state arrives next. Success hands its LoginStep
        // to LoginActivity.proceed, and Failure shows the text serverMessage builds from the
        // state.
        when (state) {
            is State.Success -> LoginActivity.proceed(this, state.data)
            is State.Failure -> Toast.makeText(requireContext(), serverMessage(requireContext(), state), Toast.LENGTH_SHORT).show()
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With a null or empty list no adapter is set, and the RecyclerView shows nothing.
        val accounts = viewModel.accountList.value
        if (!accounts.isNullOrEmpty()) {
            binding.rvAccountSelector.adapter =
                AccountAdapter(viewModel.accountList.value.toList(), this)
        }

        binding.btnLoginAccessToAccount.setOnClickListener {
            selectedAccount?.let {
                // The dialog opened here is closed by accountObserver once accSelectorOutEvent
                // delivers a state.
                loadingUtil.show()
                viewModel.access(it)
            }
        }

        // Bound to viewLifecycleOwner so deliveries stop with the view. The field instance is
        // passed so onDestroyView can remove exactly this registration.
        viewModel.accSelectorOutEvent.observe(viewLifecycleOwner, accountObserver)
    }

    override fun onAccountSelected(account: Account) {
        selectedAccount = account
        binding.btnLoginAccessToAccount.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_account_selector, container, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.btn_login_access_to_account
        // Each lookup sets missingId to its own id just before searching, so the exception names
        // the first view not found. For example, with the button present and the FrameLayout
        // absent, missingId is layout_button_account_selector when the throw runs.
        val button = ViewBindingHelper.findChildViewById(R.id.btn_login_access_to_account, view) as Button?
        if (button != null) {
            missingId = R.id.layout_button_account_selector
            val layout = ViewBindingHelper.findChildViewById(R.id.layout_button_account_selector, view) as FrameLayout?
            if (layout != null) {
                missingId = R.id.rv_account_selector
                val recyclerView = ViewBindingHelper.findChildViewById(R.id.rv_account_selector, view) as RecyclerView?
                if (recyclerView != null) {
                    // The inflated root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    binding = AccountSelectorBinding(view as CoordinatorLayout, button, layout, recyclerView)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        viewModel.accSelectorOutEvent.removeObserver(accountObserver)
        super.onDestroyView()
    }
}
