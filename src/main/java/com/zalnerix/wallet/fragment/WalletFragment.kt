/*
 * Shows the wallet screen: a header, the user's name and a tab bar whose tabs are chosen from the
 * view model's UI state, with the first tab's fragment placed in the main frame. onCreateView
 * inflates the layout and builds the binding from four required children, and onViewCreated then
 * fills them in, so the binding must exist before onViewCreated runs. The tab list is built once,
 * on first access, from the UI state value at that moment. Tab changes are handled by a
 * WalletTabListener that is given this fragment, and when no tab qualifies the hosting activity is
 * finished.
 */
package com.zalnerix.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import androidx.fragment.app.createViewModelLazy
import ab.FragmentHelper
import a7.ViewBindingHelper
import androidx.navigation.NavController
import androidx.navigation.Navigation
import walletviewmodel.WalletViewModel
import databinding.FragmentWalletBinding
import walletui.PlansFragment
import walletui.RewardsFragment
import walletui.WalletTabListener

class WalletFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWalletBinding
    private lateinit var navController: NavController
    private val scope = FragmentHelper.getScope(this)

    /**
     * Kept in this fragment's own viewModelStore and created on first access through the factory,
     * which receives the scope above.
     */
    private val viewModel: WalletViewModel by createViewModelLazy(
        WalletViewModel::class,
        { viewModelStore },
        factoryProducer = { FragmentHelper.getViewModelFactory(this, WalletViewModel::class, null, null, null, scope) }
    )

    /**
     * Order is fixed: points first, then plans. For example, with rewards active and premium
     * active but the premium service inactive, the list holds only the points tab. Later state
     * changes do not rebuild it.
     */
    internal val tabs: ArrayList<Pair<String, Fragment>> by lazy {
        arrayListOf<Pair<String, Fragment>>().apply {
            if (viewModel.uiState.value.centerPermission.isActiveRewardForMembers)
                add(Pair(getString(R.string.txt_points), RewardsFragment()))

            if (
                viewModel.uiState.value.centerPermission.isActivePremium &&
                viewModel.uiState.value.premiumService.isActiveServicePremiun
            ) add(Pair(getString(R.string.txt_plans_and_credits), PlansFragment()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is not used as parent, so the view is not attached here.
        val view = layoutInflater.inflate(R.layout.fragment_wallet, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.frame_main_wallet
        val frameMainWallet: FrameLayout? = ViewBindingHelper.findChildViewById<FrameLayout>(R.id.frame_main_wallet, view)
        if (frameMainWallet != null) {
            missingId = R.id.header_assistant_wallet
            val headerAssistantWallet: HeaderAssistant? =
                ViewBindingHelper.findChildViewById<HeaderAssistant>(R.id.header_assistant_wallet, view)
            if (headerAssistantWallet != null) {
                missingId = R.id.tab_layout_tabs_fragment
                val tabLayoutTabsFragment: TabLayout? =
                    ViewBindingHelper.findChildViewById<TabLayout>(R.id.tab_layout_tabs_fragment, view)
                if (tabLayoutTabsFragment != null) {
                    missingId = R.id.tv_wallet_name_user
                    val tvWalletNameUser: TextView? =
                        ViewBindingHelper.findChildViewById<TextView>(R.id.tv_wallet_name_user, view)
                    if (tvWalletNameUser != null) {
                        // The layout root must be a CoordinatorLayout, or this cast throws
                        // ClassCastException.
                        val root = view as CoordinatorLayout
                        binding = FragmentWalletBinding(
                            root,
                            frameMainWallet,
                            headerAssistantWallet,
                            tabLayoutTabsFragment,
                            tvWalletNameUser
                        )
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the tab layout is absent,
        // missingId was last set to tab_layout_tabs_fragment and that name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if neither the view nor an ancestor has a NavController.
        navController = Navigation.findNavController(view)
        binding.headerAssistantWallet.onClickLeftListener = { requireActivity().onBackPressed() }
        binding.tvWalletNameUser.text = viewModel.userName

        binding.tabLayoutTabsFragment.apply {
            // Clears any existing tabs so the bar holds exactly one tab per list entry, in list
            // order.
            removeAllTabs()
            for (tab in tabs) {
                addTab(this.newTab().apply {
                    text = tab.first
                })
            }
            // Two tabs give fixed mode; one or zero give scrollable mode.
            tabMode = if (tabs.size > 1) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
            addOnTabSelectedListener(WalletTabListener(this@WalletFragment))
        }

        // Index 0 is only read after the emptiness check. The same fragment instances from the
        // lazy list are reused each time the view is created.
        if (tabs.isNotEmpty()) {
            tabs[DEFAULT_INDEX].second.let { currentFragment ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_main_wallet, currentFragment)
                    .commit()
            }
        } else activity?.finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
