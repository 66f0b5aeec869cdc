/*
 * Shows a tab strip that swaps a LoginFragment or a SignUpFragment into the initViewPager
 * container of the child fragment manager. setupViews runs once per created view. It picks the
 * branding image, installs the first child, wires tab changes to replaceFrame, and registers a
 * receiver that closes the host activity when the NAV_TO_HOME broadcast arrives. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so each view lifetime holds one
 * registration.
 */
package com.zalnerix.login.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.databinding.FragmentSingUpLoginBinding

import signup.LoginFragment
import signup.SignUpFragment

class SignUpLoginFragment : Fragment() {
    /**
     * Nothing here changes this value, so tab 0 (login) is always selected and installed first.
     */
    private var tabIndex = 0

    private lateinit var binding: FragmentSingUpLoginBinding

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private val homeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "com.Intelinova.TgApp.NAV_TO_HOME") {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSingUpLoginBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onDestroyView() {
        activity?.unregisterReceiver(homeReceiver)
        super.onDestroyView()
    }

    private fun setupViews(view: View) {
        // Result is unused; the lookup fails when the view has no navigation host
        view.findNavController()
        // String.toBoolean is true only for "true" in any letter case, and app_zalnerix wins when
        // both flags are set; only the else branch leaves ivLoginIcLauncher visible as laid out.
        if (getString(R.string.app_zalnerix).toBoolean()) {
            binding.ivTgIcLauncher.setImageResource(R.drawable.ic_icono_zalnerix)
            binding.ivLoginIcLauncher.visibility = View.GONE
            binding.ivTgIcLauncher.isVisible = true
        } else if (getString(R.string.custom_resource).toBoolean()) {
            binding.ivTgIcLauncher.setImageResource(R.drawable.ic_custom_resource)
            binding.ivLoginIcLauncher.visibility = View.GONE
            binding.ivTgIcLauncher.isVisible = true
        } else {
            binding.ivLoginIcLauncher.setImageResource(R.drawable.ic_launcher)
        }

        // The tab is selected before the listener is added, so this first selection fires no
        // callback and the transaction below must install the initial child.
        binding.tabInitFragment.selectTab(binding.tabInitFragment.getTabAt(tabIndex), true)
        binding.tabInitFragment.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Positions other than 0 and 1 change nothing, and reselecting a tab is
                    // ignored, so the current child is kept.
                    when (tab.position) {
                        0 -> {
                            replaceFrame(LoginFragment(), "login")
                        }
                        1 -> replaceFrame(SignUpFragment(), "code")
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        )

        childFragmentManager
            .beginTransaction()
            .replace(R.id.initViewPager,
                if (tabIndex == 0) {
                    LoginFragment()
                } else {
                    SignUpFragment()
                })
            .commit()

        activity?.apply {
            ContextCompat.registerReceiver(
                this,
                homeReceiver,
                IntentFilter("com.Intelinova.TgApp.NAV_TO_HOME"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * replace removes whatever child is in the container, so each tab switch builds a fresh
     * fragment and drops the previous one's state.
     */
    private fun replaceFrame(fragment: Fragment, tag: String) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.initViewPager, fragment, tag)
            .commit()
    }

}
