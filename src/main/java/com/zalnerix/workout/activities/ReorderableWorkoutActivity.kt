/*
 * Lets the user drag a workout's exercises into a new order and returns the workout under
 * WORKOUT_SCREEN, the same key it is read from. The view model receives that parcelable, and its
 * orderedExercises are copied into ExerciseReorderAdapter so drags change only the copy. After
 * each move renderContent rebuilds the ConfirmDialog, whose confirm button is enabled only while
 * the copy differs from orderedExercises. Confirming stores the copy as the workout's
 * orderedExercises; cancelling finishes without setting a result.
 */
package com.zalnerix.workout.activities

import adapters.ExerciseReorderAdapter
import adapters.ExerciseReorderAdapter.HeaderViewHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import base.ViewBindingActivity
import bindings.ReorderableBinding
import com.proyecto.tgcustom.R
import components.ConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodels.WorkoutReorderViewModel
import java.util.Collections

class ReorderableWorkoutActivity : ViewBindingActivity() {

	private val viewModel: WorkoutReorderViewModel by viewModel {
		parametersOf(intent.extras?.getParcelable<Parcelable>("WORKOUT_SCREEN"))
	}
	private lateinit var binding: ReorderableBinding
	private lateinit var adapter: ExerciseReorderAdapter

	/**
	 * Called with false from onCreate so confirm starts disabled, then from onMove with the
	 * current comparison.
	 */
	private fun renderContent(isConfirmEnabled: Boolean) {
		binding.composeView.setContent {
			ConfirmDialog(
				dismissText = stringResource(id = R.string.btn_txt_cancel),
				onDismiss = { finish() },
				confirmText = stringResource(id = R.string.btn_txt_confirm),
				onConfirm = {
					val array = arrayListOf<ExerciseScreen>()
					array.addAll(0, adapter.items)

					val workoutWithNewOrder = viewModel.workout.copy(
						orderedExercises = array
					)
					Intent().let {
						it.putExtra("WORKOUT_SCREEN", workoutWithNewOrder)
						setResult(Activity.RESULT_OK, it)
						finish()
					}
				},
				confirmEnabled = isConfirmEnabled
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ReorderableBinding.inflate(layoutInflater)
		setContentView(binding.root)

		renderContent(false)

		val subtitle = getString(R.string.txt_info_reorder_workout)
		// The copied list is also what onConfirm reads back, so the adapter's items hold the new
		// order.
		adapter = ExerciseReorderAdapter(
			subtitle = subtitle,
			items = ArrayList(viewModel.orderedExercises).toMutableList(),
			settings = viewModel.regionalConfig.get()
		) { finish() }
		binding.recyclerView.adapter = adapter
		binding.progressBar.isVisible = false

		val callback = object : ItemTouchHelper.Callback() {
			override fun getMovementFlags(
				recyclerView: RecyclerView,
				viewHolder: RecyclerView.ViewHolder
			): Int {
				return when {
					// ACTION_STATE_IDLE is 0, so a HeaderViewHolder row cannot be dragged.
					viewHolder is HeaderViewHolder -> ItemTouchHelper.ACTION_STATE_IDLE
					else -> makeMovementFlags(
						ItemTouchHelper.UP or ItemTouchHelper.DOWN,
						ItemTouchHelper.ACTION_STATE_IDLE
					)
				}
			}

			override fun onMove(
				recyclerView: RecyclerView,
				viewHolder: RecyclerView.ViewHolder,
				target: RecyclerView.ViewHolder
			): Boolean {
				val fromPosition = viewHolder.bindingAdapterPosition
				val toPosition = target.bindingAdapterPosition

				// Adapter positions are offset by one from the list indices
				if (fromPosition in 1..adapter.items.size
					&& toPosition in 1..adapter.items.size
				) {
					// For example, dragging the row at adapter position 1 onto position 3 swaps
					// items[0] and items[2].
					Collections.swap(adapter.items, fromPosition - 1, toPosition - 1)
					adapter.notifyItemMoved(fromPosition, toPosition)
				}

				// Recomputed after every move, so dragging an exercise away and back again
				// switches confirm off once more.
				renderContent(viewModel.orderedExercises != adapter.items)
				return true
			}

			// Nothing to do here, since getMovementFlags gives no swipe directions.
			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
		}

		ItemTouchHelper(callback).apply {
			attachToRecyclerView(binding.recyclerView)
		}
	}
}
