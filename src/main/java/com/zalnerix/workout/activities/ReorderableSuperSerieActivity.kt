/*
 * Lets the user drag a super serie's exercises into a new order and returns the reordered serie as
 * the activity result. The view model is built from the parcelable passed in under
 * SUPER_SERIE_ORDERED. Its serieSource supplies a copied list to ExerciseReorderAdapter, and an
 * ItemTouchHelper callback swaps entries in that copy as rows are dragged. After each move
 * renderContent redraws the ConfirmDialog, enabling confirm only while the copy's order differs
 * from serieSource; cancel finishes without setting a result.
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
import viewmodels.SuperSerieViewModel
import java.util.Collections

class ReorderableSuperSerieActivity : ViewBindingActivity() {

	private val viewModel: SuperSerieViewModel by viewModel {
		parametersOf(intent.extras?.getParcelable<Parcelable>("SUPER_SERIE_ORDERED"))
	}
	private lateinit var binding: ReorderableBinding
	private lateinit var adapter: ExerciseReorderAdapter

	/**
	 * Replaces the compose content on each call: once from onCreate with confirm disabled, then
	 * after every move with the new enabled state.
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

					val serieWithNewOrder = viewModel.serieSource.copy(
						exercises = array
					)
					Intent().let {
						it.putExtra(SUPER_SERIE, serieWithNewOrder)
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

		binding.recyclerView.setHasFixedSize(true)

		val subtitle = getString(R.string.txt_info_reorder_superserie)
		// ArrayList copies serieSource.exercises, so swaps here never touch the source list and
		// the comparison in onMove stays meaningful; the trailing lambda gives the adapter a
		// callback that closes the screen.
		adapter = ExerciseReorderAdapter(
			subtitle = subtitle,
			items = ArrayList(viewModel.serieSource.exercises).toMutableList(),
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
					// ACTION_STATE_IDLE is 0, so a HeaderViewHolder row cannot be dragged. Other
					// rows drag up or down and are never swiped.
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
					// Adapter positions become list indices by subtracting one, e.g. dragging the
					// row at position 2 onto position 3 swaps items[1] and items[2].
					Collections.swap(adapter.items, fromPosition - 1, toPosition - 1)
					adapter.notifyItemMoved(fromPosition, toPosition)
				}

				// List equality compares elements in order: with source [A, B, C], dragging B
				// above A gives [B, A, C] and enables confirm, while dragging it back disables it
				// again.
				renderContent(viewModel.serieSource.exercises != adapter.items)
				return true
			}

			// Left empty because the swipe flags above are zero, so no row can be swiped.
			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
		}

		ItemTouchHelper(callback).apply {
			attachToRecyclerView(binding.recyclerView)
		}
	}
}
