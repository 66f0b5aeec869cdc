/*
 * Shows the privacy policy on the shared text-page layout: a resource title above a generic long
 * body text, with a back button.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.tgcustom.R
import databinding.TextPageBinding

class PrivacyPolicyFragment : Fragment() {

    lateinit var binding: TextPageBinding

    /**
     * Runs after onCreateView has set binding. The body string is the same resource the
     * terms-of-use page uses, so only the title differs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Triggers the activity's back handling, as if the system back key were pressed.
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.titleText.text = getString(R.string.btn_txt_privacy_policy)
        binding.contentText.text = getString(R.string.txt_large_generic)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextPageBinding.inflate(layoutInflater)
        return binding.root
    }
}
