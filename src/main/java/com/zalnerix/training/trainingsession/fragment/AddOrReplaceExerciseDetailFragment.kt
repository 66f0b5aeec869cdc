/*
 * Shows the details of one exercise passed in through navigation arguments and lets the user
 * either add it or replace another exercise with it. onCreateView inflates the layout and checks
 * each required child view in turn. It builds the binding only when every one exists, and
 * otherwise throws with the first missing id. onViewCreated fills the player, the texts and the
 * muscle-group image from the exercise, and routes button clicks to the view model. Any emission
 * of addOrReplaceState navigates back, and errors appear as toasts. onPause and onDestroyView both
 * read binding, so they rely on onCreateView having completed.
 */
package com.zalnerix.training.trainingsession.fragment

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.commonfunctions.ui.PlayerExerciseComponent
import databinding.AddOrReplaceExerciseDetailBinding
import exercises.AddOrReplaceExerciseDetailArgs
import exercises.GroupMuscleImages
import org.koin.androidx.viewmodel.ext.android.viewModel
import a7.ViewBindingHelper
import viewmodel.AddOrReplaceExerciseDetailViewModel

class AddOrReplaceExerciseDetailFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first access. The button click, the result observer and the
     * error observer all go through this one instance.
     */
    private val viewModel: AddOrReplaceExerciseDetailViewModel by viewModel()

    /**
     * Read lazily from the fragment's arguments bundle. It supplies the exercise being shown, the
     * actionType that picks the button label, and the data forwarded to addOrReplace.
     */
    private val args: AddOrReplaceExerciseDetailArgs by navArgs()

    /**
     * Assigned only as the last step of a successful onCreateView. Any earlier access, or access
     * after the throw, fails with an uninitialized-property error.
     */
    private lateinit var binding: AddOrReplaceExerciseDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and a null parent, so the container
        // argument is not used. The root's layout params are not resolved against any parent here.
        val view = layoutInflater.inflate(
            R.layout.fragment_add_or_replace_exercise_detail, null, false
        )
        // Every view of the layout must exist; the first missing id is reported
        var missingId = R.id.btn_add_or_replace
        val button = ViewBindingHelper.findChildViewById(R.id.btn_add_or_replace, view) as Button?
        if (button != null) {
            missingId = R.id.frame_loading
            val frameLoading =
                ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
            if (frameLoading != null) {
                missingId = R.id.iv_group_muscle
                val ivGroupMuscle =
                    ViewBindingHelper.findChildViewById(R.id.iv_group_muscle, view) as ImageView?
                if (ivGroupMuscle != null) {
                    missingId = R.id.layout_button_add_or_replace
                    // Some views are only checked for presence and are not passed into the
                    // binding: this one, ly_info_group_muscle, progressBar_loading,
                    // tv_description_title and tv_group_muscle_label_title.
                    if ((ViewBindingHelper.findChildViewById(
                            R.id.layout_button_add_or_replace, view
                        ) as FrameLayout?) != null
                    ) {
                        missingId = R.id.ly_group_mucle
                        val lyGroupMuscle =
                            ViewBindingHelper.findChildViewById(R.id.ly_group_mucle, view) as LinearLayout?
                        if (lyGroupMuscle != null) {
                            missingId = R.id.ly_info_group_muscle
                            if ((ViewBindingHelper.findChildViewById(
                                    R.id.ly_info_group_muscle, view
                                ) as LinearLayout?) != null
                            ) {
                                missingId = R.id.player_component
                                val playerComponent = ViewBindingHelper.findChildViewById(
                                    R.id.player_component, view
                                ) as PlayerExerciseComponent?
                                if (playerComponent != null) {
                                    missingId = R.id.progressBar_loading
                                    if ((ViewBindingHelper.findChildViewById(
                                            R.id.progressBar_loading, view
                                        ) as ProgressBar?) != null
                                    ) {
                                        missingId = R.id.toolbar_component
                                        val toolbarComponent = ViewBindingHelper.findChildViewById(
                                            R.id.toolbar_component, view
                                        ) as ToolbarComponent?
                                        if (toolbarComponent != null) {
                                            missingId = R.id.tv_description
                                            val tvDescription = ViewBindingHelper.findChildViewById(
                                                R.id.tv_description, view
                                            ) as TextView?
                                            if (tvDescription != null) {
                                                missingId = R.id.tv_description_title
                                                if ((ViewBindingHelper.findChildViewById(
                                                        R.id.tv_description_title, view
                                                    ) as TextView?) != null
                                                ) {
                                                    missingId = R.id.tv_exercise_details_title
                                                    val tvExerciseDetailsTitle =
                                                        ViewBindingHelper.findChildViewById(
                                                            R.id.tv_exercise_details_title, view
                                                        ) as TextView?
                                                    if (tvExerciseDetailsTitle != null) {
                                                        missingId = R.id.tv_group_muscle
                                                        val tvGroupMuscle =
                                                            ViewBindingHelper.findChildViewById(
                                                                R.id.tv_group_muscle, view
                                                            ) as TextView?
                                                        if (tvGroupMuscle != null) {
                                                            missingId = R.id.tv_group_muscle_label_title
                                                            if ((ViewBindingHelper.findChildViewById(
                                                                    R.id.tv_group_muscle_label_title, view
                                                                ) as TextView?) != null
                                                            ) {
                                                                missingId = R.id.tv_group_muscle_title
                                                                val tvGroupMuscleTitle =
                                                                    ViewBindingHelper.findChildViewById(
                                                                        R.id.tv_group_muscle_title, view
                                                                    ) as TextView?
                                                                if (tvGroupMuscleTitle != null) {
                                                                    // The root is cast to CoordinatorLayout. If the
                                                                    // layout's root were any other type, this line would
                                                                    // throw a ClassCastException instead of the
                                                                    // missing-view error.
                                                                    val root = view as CoordinatorLayout
                                                                    binding = AddOrReplaceExerciseDetailBinding(
                                                                        root, button, frameLoading,
                                                                        ivGroupMuscle, lyGroupMuscle,
                                                                        playerComponent, toolbarComponent,
                                                                        tvDescription, tvExerciseDetailsTitle,
                                                                        tvGroupMuscle, tvGroupMuscleTitle
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName yields the fully qualified
        // name (package, type and entry) of the id held in missingId.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Loads the still picture from the exercise's image URL. The second argument is passed as
        // null.
        binding.playerComponent.loadPictureExercise(args.exercise.image.url, null)
        // Both URLs are handed to the player component, which decides which of them backs the
        // preview.
        binding.playerComponent.setVideoPreview(
            urlVideoCustom = args.exercise.urlVideoCustom,
            urlVideo = args.exercise.urlVideo
        )

        binding.tvExerciseDetailsTitle.text = args.exercise.title

        // A null description falls back to a fixed placeholder string, so the text view is never
        // left with a null value.
        binding.tvDescription.text = args.exercise.description
            ?: getString(R.string.txt_not_description_exercise)


        // Objective type 6 hides the muscle group section
        if (args.exercise.idTypeObjetive == 6) {
            binding.lyGroupMuscle.isGone = true
        } else {
            // Only reached for objective types other than 6. This branch fills both muscle-group
            // texts before the image is built.
            binding.tvGroupMuscleTitle.text = args.exercise.groupMuscleSet
            binding.tvGroupMuscle.text = args.exercise.groupMuscle

            // Builds two layers: img_todos as the base, and on top the drawable mapped from
            // idGroupMuscle. An id missing from drawableByGroupMuscle falls back to img_todos, so
            // both layers then show the same image.
            val vectorDrawables = arrayOf(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_todos),
                ContextCompat.getDrawable(
                    requireContext(),
                    GroupMuscleImages.drawableByGroupMuscle[args.exercise.idGroupMuscle]
                        ?: R.drawable.img_todos
                )
            )
            // LayerDrawable draws its layers in array order, so the specific muscle image is
            // painted over the generic base.
            val drawable = LayerDrawable(vectorDrawables)
            binding.ivGroupMuscle.setImageDrawable(drawable)
            binding.lyGroupMuscle.isVisible = true
        }

        // Tied to the view lifecycle. The same observer property is used here and in
        // onDestroyView, so the removal there matches this registration.
        viewModel.addOrReplaceState.observe(viewLifecycleOwner, observer)

        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // actionType 0 shows the add label, and any other value shows the replace label. For
        // example, 1 and 2 both give the replace label.
        binding.button.text = if (args.actionType == 0) {
            getString(R.string.txt_btn_add)
        } else {
            getString(R.string.btn_txt_replace)
        }

        // The click only hands actionType and data to the view model. The outcome comes back
        // through addOrReplaceState (navigate up) or error (toast).
        binding.button.setOnClickListener {
            viewModel.addOrReplace(args.actionType, args.data)
        }
        // Each error emission is shown as a short toast. It needs requireContext(), so it must
        // only fire while the fragment is attached.
        viewModel.error.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }


    }

    /**
     * Kept as a property so that the identical instance can be removed later. The emitted value is
     * ignored: any emission, including null, leaves the screen.
     */
    private val observer = Observer<Any?> {
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        // Removes the observer and then releases the player before calling super, while binding
        // still refers to the current views.
        viewModel.addOrReplaceState.removeObserver(observer)
        binding.playerComponent.destroyPlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.playerComponent.apply {
            // Pauses playback when the fragment leaves the foreground, without releasing the
            // player. Releasing the player is left to onDestroyView.
            player.setPlayWhenReady(false)
        }
        super.onPause()
    }

}
