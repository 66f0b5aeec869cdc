/*
 * Shows the available languages in a RecyclerView and saves the one the adapter reports as
 * selected. When the save succeeds, the app switches to that language through changeLanguage.
 * onViewCreated wires the back and save buttons, subscribes four LiveData streams, stores the
 * NavController and then requests the list. While a save is running, the Started and Finished
 * states turn the app bar and the save area unclickable and then clickable again.
 */
package com.zalnerix.settings.ui

import adapters.LanguageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.LanguageItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.changeLanguage
import viewbinding.FragmentChangeLanguageBinding
import viewmodels.ChangeLanguageViewModel

class ChangeLanguageFragment : Fragment() {

    private lateinit var binding: FragmentChangeLanguageBinding
    private var languageAdapter: LanguageAdapter? = null
    private var navController: NavController? = null
    private val viewModel: ChangeLanguageViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnSettingsChangeLanguageSave.setOnClickListener {
            // Asks the adapter for the selection at index INITIAL_INDEX (0); if the list has not
            // arrived yet, the adapter is null and null is passed.
            viewModel.saveLangauge(languageAdapter?.getLanguageSelected(INITIAL_INDEX))
        }

        viewModel.languageList.observe(viewLifecycleOwner, recyclerObserver)
        viewModel.languageSave.observe(viewLifecycleOwner, stateObserver)
        viewModel.isLanguageSaved.observe(viewLifecycleOwner, saveResultObserver)
        viewModel.errorSetUnit.observe(viewLifecycleOwner, errorObserver)
        // Stored so that saveResultObserver can call changeLanguage on it.
        navController = view.findNavController()
        viewModel.getLanguageList()
    }

    private val recyclerObserver = Observer<List<LanguageItem>> {
        // A null list produces an empty adapter. Every emission builds a new adapter, so whatever
        // selection the old adapter held is replaced.
        languageAdapter = it?.let { LanguageAdapter(it) } ?: LanguageAdapter(listOf())
        binding.recyclerLanguage.adapter = languageAdapter
    }

    private val stateObserver = Observer<State<Unit>> { state ->
        when (state) {
            // Locks the app bar and save area while languageSave is running; Finished unlocks
            // them.
            State.Started -> {
                binding.apply {
                    appbarlayout.isClickable = false
                    layoutButtonSaveLanguage.isClickable = false
                }
            }

            State.Finished -> {
                binding.apply {
                    appbarlayout.isClickable = true
                    layoutButtonSaveLanguage.isClickable = true
                }
            }
            else -> {
            }
        }
    }

    private val saveResultObserver = Observer<State<Unit>> { state ->
        binding.apply {
            when (state) {
                is State.Success -> {
                    // Takes the ISO code of the selection at index 0 and falls back to "en" when
                    // either the adapter or its selection is null.
                    val language =
                        languageAdapter?.getLanguageSelected(INITIAL_INDEX)?.ISOCodeLangage ?: "en"
                    navController?.changeLanguage(findNavController(), language)
                }

                // Started also locks input here, and any state other than Success or Started,
                // failure included, unlocks it.
                State.Started -> {
                    appbarlayout.isClickable = false
                    layoutButtonSaveLanguage.isClickable = false
                }

                else -> {
                    appbarlayout.isClickable = true
                    layoutButtonSaveLanguage.isClickable = true
                }
            }
        }
    }

    private val errorObserver = Observer<Throwable?> {
        // Null emissions are ignored; any non-null throwable shows the same fixed toast.
        if (it != null) {
            Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentChangeLanguageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes all four observers so that none of them runs against a destroyed binding.
        with(viewModel) {
            languageList.removeObserver(recyclerObserver)
            languageSave.removeObserver(stateObserver)
            isLanguageSaved.removeObserver(saveResultObserver)
            errorSetUnit.removeObserver(errorObserver)
        }
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
