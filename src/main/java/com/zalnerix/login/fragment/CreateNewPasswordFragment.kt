/*
 * Lets the user type a new password twice, asks the view model to create it, then continues login
 * with the step the view model returns. Text watchers on both fields are given this fragment, and
 * the button sends both raw texts to createPassword. The view model answers through two LiveData:
 * error marks one input field by its id, and succeed forwards a LoginStep to
 * LoginActivity.proceed. onCreateView builds the binding by hand from nested lookups, and
 * onViewCreated reads it, so they must run in that order.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import ab.FragmentHelper
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel
import kk.CreatePasswordBinding
import qh.LoadingUtil
import uk.CreatePasswordContentBinding
import xk.PasswordTextWatcher
import xk.RepeatPasswordTextWatcher
import xl.LoginStep
import zk.CreatePasswordViewModel

class CreateNewPasswordFragment : Fragment() {

    lateinit var navController: NavController

    lateinit var loadingUtil: LoadingUtil

    lateinit var binding: CreatePasswordBinding

    /**
     * Resolved from the fragment's scope on first access and cached after that. SYNCHRONIZED mode
     * makes concurrent first reads get the same instance.
     */
    val viewModel: CreatePasswordViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentHelper.getScope(this).get(CreatePasswordViewModel::class, null, null) as CreatePasswordViewModel
    }

    /**
     * The observers are held as fields so onDestroyView can remove the same instances
     * onViewCreated registered.
     */
    val validationError = Observer<Pair<Int, String>> { (field, message) ->
        view?.findViewById<TextInputLayout>(field)?.error = message
    }

    /**
     * Each LoginStep delivered on succeed goes straight to LoginActivity.proceed together with
     * this fragment.
     */
    val loginObserver = Observer<LoginStep> { LoginActivity.proceed(this, it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These are reassigned every time onViewCreated runs, replacing values from any earlier view.
        navController = Navigation.findNavController(view)
        loadingUtil = LoadingUtil(childFragmentManager)

        // Both fields mask their input with PasswordTransformationMethod, which shows dots in
        // place of characters.
        binding.content.etLoginNewPassword
            .transformationMethod = PasswordTransformationMethod()
        binding.content.etLoginRepeatNewPassword
            .transformationMethod = PasswordTransformationMethod()

        binding.content.toolbarComponent
            .toolbarBinding.ivBack.setOnClickListener { navController.popBackStack() }

        binding.content.headerComponent
            .headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_you_must)
        binding.content.headerComponent
            .headerDoubleTextBinding.headerSubtitleDoubleText.text = getString(R.string.txt_create_new_password)

        // Each call attaches a new pair of watchers to the fields of the current view, and each
        // watcher is given this fragment.
        binding.content.etLoginNewPassword
            .addTextChangedListener(PasswordTextWatcher(this))
        binding.content.etLoginRepeatNewPassword
            .addTextChangedListener(RepeatPasswordTextWatcher(this))

        // Both texts are read when the button is pressed and passed exactly as typed; no check
        // runs here before createPassword.
        binding.btnLoginCreateNewPassword.setOnClickListener {
            binding.content.apply {
                viewModel.createPassword(etLoginNewPassword.text.toString(), etLoginRepeatNewPassword.text.toString())
            }
        }

        // error carries a Pair of a view id and a message. validationError looks that id up in the
        // current view and sets the message on the TextInputLayout it finds. It does nothing if
        // the fragment has no view or no such layout exists. For example, a pair with
        // R.id.et_login_new_password_layout shows the message under the first password field.
        viewModel.error.observe(viewLifecycleOwner, validationError)
        viewModel.succeed.observe(viewLifecycleOwner, loginObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_create_new_password, container, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.btn_login_create_new_password
        // Lookups run at two levels. Ids searched in the root view are tracked in missingId and
        // reported with the root's resources at the end. Ids inside content are tracked in
        // missingContentId and thrown from within the content branch. Each variable is set to an
        // id just before that id is searched, so the message names the first view not found.
        val button = ViewBindingHelper.findChildViewById(R.id.btn_login_create_new_password, view) as Button?
        // A missing label leaves this block to report its id against the root view
        run lookup@{
            if (button != null) {
                missingId = R.id.content_create_new_password
                val content = ViewBindingHelper.findChildViewById(R.id.content_create_new_password, view)
                if (content != null) {
                    var missingContentId = R.id.et_login_new_password
                    val newPassword = ViewBindingHelper.findChildViewById(R.id.et_login_new_password,
                        content) as TextInputEditText?
                    if (newPassword != null) {
                        missingContentId = R.id.et_login_new_password_layout
                        val newPasswordLayout = ViewBindingHelper.findChildViewById(R.id.et_login_new_password_layout,
                            content) as TextInputLayout?
                        if (newPasswordLayout != null) {
                            missingContentId = R.id.et_login_repeat_new_password
                            val repeatPassword = ViewBindingHelper.findChildViewById(R.id.et_login_repeat_new_password,
                                content) as TextInputEditText?
                            if (repeatPassword != null) {
                                missingContentId = R.id.et_login_repeat_new_password_layout
                                val repeatPasswordLayout = ViewBindingHelper.findChildViewById(
                                    R.id.et_login_repeat_new_password_layout, content) as TextInputLayout?
                                if (repeatPasswordLayout != null) {
                                    missingContentId = R.id.headerComponent
                                    val header = ViewBindingHelper.findChildViewById(R.id.headerComponent,
                                        content) as HeaderDoubleText?
                                    if (header != null) {
                                        missingContentId = R.id.scrollView
                                        val scrollView = ViewBindingHelper.findChildViewById(R.id.scrollView,
                                            content) as NestedScrollView?
                                        if (scrollView != null) {
                                            missingContentId = R.id.toolbar_component
                                            val toolbar = ViewBindingHelper.findChildViewById(R.id.toolbar_component,
                                                content) as ToolbarComponent?
                                            if (toolbar != null) {
                                                missingContentId = R.id.tv_login_create_new_password_desciption
                                                val description = ViewBindingHelper.findChildViewById(
                                                    R.id.tv_login_create_new_password_desciption,
                                                    content) as AppCompatTextView?
                                                if (description != null) {
                                                    // content must be a RelativeLayout for this cast to
                                                    // succeed; any other type throws ClassCastException.
                                                    val contentLayout = content as RelativeLayout
                                                    val contentBinding = CreatePasswordContentBinding(contentLayout,
                                                        newPassword, newPasswordLayout, repeatPassword,
                                                        repeatPasswordLayout, header, scrollView, toolbar, description)
                                                    // The label is searched in the root view, not in
                                                    // content, so a missing label is reported through
                                                    // missingId. For example, if every content child is
                                                    // found but trainigymLabel is not, missingId becomes
                                                    // that id, return@lookup leaves the run block, and
                                                    // the final throw names it.
                                                    val label = ViewBindingHelper.findChildViewById(R.id.trainigymLabel,
                                                        view) as TrainigymLabel?
                                                    if (label != null) {
                                                        val root = view as CoordinatorLayout
                                                        binding = CreatePasswordBinding(root, button, contentBinding, label)
                                                        return root
                                                    }
                                                    missingId = R.id.trainigymLabel
                                                    return@lookup
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when content exists but one of its children was not found. For
                    // example, a missing scrollView leaves missingContentId at R.id.scrollView,
                    // and the message names that id.
                    throw NullPointerException(
                        "Missing required view with ID: " + content.resources.getResourceName(missingContentId)
                    )
                }
            }
        }
        // Reached when the button or content is missing, or through return@lookup when the label
        // is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Both removals must mirror the observe calls in onViewCreated. An observer added there
        // without a removal here would stay attached to the view model.
        viewModel.error.removeObserver(validationError)
        viewModel.succeed.removeObserver(loginObserver)
        super.onDestroyView()
    }
}
