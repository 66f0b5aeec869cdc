/*
 * Shows one questionnaire, received through navigation arguments, as a paged form. onCreateView
 * builds the binding by looking up every required child view and throws if one is absent;
 * onViewCreated fills in the header, wires the paging controls, subscribes three observers and
 * asks the view model to load. The loading flag switches between the spinner frame and the pager,
 * each result installs the view model's pager adapter and re-attaches the tab indicator, and any
 * error shows an error view. A broadcast receiver held by the view model is registered in
 * onViewCreated and unregistered in onDestroyView, so those two calls must stay paired.
 */
package com.zalnerix.questionnaires.ui.fragments

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import args.QuestionnaireFragmentArgs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import contentbindings.ContentQuestionnaireBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import receivers.ReceiverFilters
import viewbindings.FragmentQuestionnaireBinding
import viewmodels.QuestionnaireViewModel

class QuestionnaireFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated and all three observers read it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: FragmentQuestionnaireBinding
    private val viewModel: QuestionnaireViewModel by viewModel()
    private val navArgs: QuestionnaireFragmentArgs by navArgs()
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same pager
     * and tab layout.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewPager = binding.contentQuestionnaire.formViewpager
        binding.contentQuestionnaire.tvNameForm.text = navArgs.questionnaire.name
        // A null description takes the elvis branch and hides the view; a non-null but empty one
        // is also hidden. The let branch yields the non-null TextView, so the elvis branch runs
        // only when description is null.
        navArgs.questionnaire.description?.let {
            binding.contentQuestionnaire.tvDescriptionForm.apply {
                text = it
                visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
        } ?: apply {
            binding.contentQuestionnaire.tvDescriptionForm.visibility = View.GONE
        }
        // The right button and the toolbar's right icon both move one page forward; the left
        // button and the toolbar's back icon both move one page back. ViewPager2 keeps the target
        // within its page range, so pressing past either end does nothing.
        binding.btnFormRight.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
        binding.btnFormLeft.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
        binding.contentQuestionnaire.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
        binding.contentQuestionnaire.toolbarComponent.toolbarBinding.ivRightToolbar.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
        // The observers are bound to viewLifecycleOwner and registered before the load request, so
        // the results of loadQuestionnaire reach this view.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.resultLiveData.observe(viewLifecycleOwner, resultObserver)
        // Counts as completed when completedOn holds any non-empty text; null and "" both mean not
        // completed.
        viewModel.loadQuestionnaire(
            isCompleted = !navArgs.questionnaire.completedOn.isNullOrEmpty(),
            idQuestionnaire = navArgs.questionnaire.idQuestionnaire
        )
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. Registration is
        // skipped when there is no context, while onDestroyView still unregisters.
        context?.let { ContextCompat.registerReceiver(it, viewModel.receiver.value, ReceiverFilters.INTENT_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    /**
     * While loading, the pager and buttons become INVISIBLE and keep their layout space, and the
     * loading frame shows. Once loading ends, the frame becomes GONE.
     */
    private val stateObserver = Observer<Boolean> { isLoading ->
        with(binding.contentQuestionnaire) {
            formViewpager.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            frameLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        binding.layoutButtons.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    private val resultObserver = Observer<Any?> {
        with(binding.contentQuestionnaire) {
            formViewpager.apply {
                // The adapter's item is set to the pager's current position before the adapter is
                // assigned. If the view model holds no adapter, the pager gets null and shows no
                // pages.
                adapter = viewModel.pagerAdapter.value
                    ?.apply { item = formViewpager.currentItem }
                // Stops the pager from saving and restoring its own state, so the page shown comes
                // from the adapter set here.
                isSaveEnabled = false
                // A mediator is attached on every result emission, once the pager has an adapter,
                // in place of the one before. The empty tab callback means the indicator tabs get
                // no text or icon.
                mediator?.detach()
                mediator = TabLayoutMediator(
                    pageIndicatorForm, formViewpager
                ) { _, _ -> }.apply { if (adapter != null) attach() }
            }
        }
    }

    private val errorObserver = Observer<Any?> {
        // Any emission, whatever its value, shows the error on the fragment's root view.
        requireView().showQuestionnaireError(context = requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so no container layout params apply; the fragment host attaches
        // the returned root.
        val view = layoutInflater.inflate(R.layout.fragment_questionnaire, null, false)

        // Fails with the resource name of a view the layout is expected to contain
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup is cast to the expected widget type. A missing id throws through
        // missingView, and a view of the wrong type throws ClassCastException.
        val btnFormLeft = ViewBindingHelper.findChildViewById(R.id.btn_form_left, view) as Button?
            ?: missingView(view, R.id.btn_form_left)
        val btnFormRight = ViewBindingHelper.findChildViewById(R.id.btn_form_right, view) as Button?
            ?: missingView(view, R.id.btn_form_right)
        // Views inside the content layout are looked up under contentView, not under the fragment
        // root.
        val contentView = ViewBindingHelper.findChildViewById(R.id.content_questionnaire_fragment, view)
            ?: missingView(view, R.id.content_questionnaire_fragment)
        val formViewpager = ViewBindingHelper.findChildViewById(R.id.form_viewpager, contentView) as ViewPager2?
            ?: missingView(contentView, R.id.form_viewpager)
        val frameContent = ViewBindingHelper.findChildViewById(R.id.frame_content, contentView) as ConstraintLayout?
            ?: missingView(contentView, R.id.frame_content)
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, contentView) as FrameLayout?
            ?: missingView(contentView, R.id.frame_loading)
        val pageIndicatorForm = ViewBindingHelper.findChildViewById(R.id.page_indicator_form, contentView) as TabLayout?
            ?: missingView(contentView, R.id.page_indicator_form)
        // Looked up only so that its absence fails early; the result is not kept.
        ViewBindingHelper.findChildViewById(R.id.progressBar_loading, contentView) as ProgressBar?
            ?: missingView(contentView, R.id.progressBar_loading)
        val toolbarComponent = ViewBindingHelper.findChildViewById(R.id.toolbar_component, contentView) as ToolbarComponent?
            ?: missingView(contentView, R.id.toolbar_component)
        val tvDescriptionForm = ViewBindingHelper.findChildViewById(R.id.tv_description_form, contentView) as TextView?
            ?: missingView(contentView, R.id.tv_description_form)
        val tvDescriptionPageForm = ViewBindingHelper.findChildViewById(R.id.tv_description_page_form, contentView) as TextView?
            ?: missingView(contentView, R.id.tv_description_page_form)
        val tvNameForm = ViewBindingHelper.findChildViewById(R.id.tv_name_form, contentView) as TextView?
            ?: missingView(contentView, R.id.tv_name_form)
        val tvNamePageForm = ViewBindingHelper.findChildViewById(R.id.tv_name_page_form, contentView) as TextView?
            ?: missingView(contentView, R.id.tv_name_page_form)
        // The content root must be a CoordinatorLayout, or the cast throws.
        val contentQuestionnaire = ContentQuestionnaireBinding(
            contentView as CoordinatorLayout, formViewpager, frameContent, frameLoading,
            pageIndicatorForm, toolbarComponent, tvDescriptionForm, tvDescriptionPageForm,
            tvNameForm, tvNamePageForm
        )
        val layoutButtons = ViewBindingHelper.findChildViewById(R.id.layout_buttons, view) as LinearLayout?
            ?: missingView(view, R.id.layout_buttons)
        // The fragment root must be a ConstraintLayout, or the cast throws.
        binding = FragmentQuestionnaireBinding(
            view as ConstraintLayout, btnFormLeft, btnFormRight, contentQuestionnaire, layoutButtons
        )
        return binding.root
    }

    override fun onDestroyView() {
        // The receiver is unregistered before super.onDestroyView, mirroring the registration in
        // onViewCreated.
        context?.unregisterReceiver(viewModel.receiver.value)
        viewModel.stateLiveData.removeObserver(stateObserver)
        viewModel.errorLiveData.removeObserver(errorObserver)
        viewModel.resultLiveData.removeObserver(resultObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
