/*
 * Shows fit-quest body readings three ways: a line chart of weights, a table of labelled results
 * and a grid with the latest grease, muscle, water and weight values. onCreateView builds the
 * binding by checking that every required view exists, including the children of the included data
 * grid, and throws naming the first one missing. onViewCreated registers observers on the view
 * model's data and status, then starts the load. mDataObserver pushes each non-null FitQuestData
 * the view model publishes into the three views. Both observers are removed again in
 * onDestroyView.
 */
package com.zalnerix.healthtest.ui.fragments.fitquest

import a7.ViewBindingHelper
import ak.FitQuestViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.charts.LineChartExt
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult
import df.FragmentFitQuestBinding
import kj.DataGridBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FitQuestFragment : Fragment() {

  private val mViewModel by viewModel<FitQuestViewModel>()
  private lateinit var mBinding: FragmentFitQuestBinding
  private val mStatusObserver = Observer<FitQuestUiModel> { status ->
    when (status) {
      else -> {}
    }
  }
  /**
   * Null data is skipped. The chart takes the weights, the list the table and the grid the latest
   * values; the chart then redraws.
   */
  private val mDataObserver = Observer<FitQuestData?> { data ->
    data?.let {
      // One point per reading, in list order: readings weighing 80.0 and 79.5 give points [80.0,
      // 79.5].
      mBinding.lineChartFitQuest.points = it.values.map { value -> value.weight }
      // Each table row is split into its two components, label first, and wrapped in a TestResult
      // for the new adapter.
      mBinding.recyclerFitQuest.adapter = ResultsAdapter(it.table.rows.map { (label, value) -> TestResult(label, value) })
      // The last reading counts as the latest; with an empty list the grid keeps whatever text it
      // showed before.
      it.values.lastOrNull()?.let { value ->
        with(mBinding.dataFitQuest) {
          // Values are written as they are with a unit suffix, so a grease value of 24.5 shows as
          // "24.5 %".
          tvGreaseValue.text = "${value.grease} %"
          tvMuscleValue.text = "${value.muscle} %"
          tvWaterValue.text = "${value.water} %"
          tvWeightValue.text = "${value.weight} kg"
        }
      }
      mBinding.lineChartFitQuest.notifyDataSetChanged()
      mBinding.lineChartFitQuest.invalidate()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_fit_quest, null, false)
    // Tracks which top-level view is being looked up, so the final exception names the first one
    // that is absent.
    var missingId = R.id.data_fit_quest
    val dataFitQuest = ViewBindingHelper.findChildViewById(R.id.data_fit_quest, view)
    if (dataFitQuest != null) {
      // Binds the included data grid; a missing child is reported against the grid's own resources
      var gridMissingId = R.id.ly_color_grease_data_test
      // The run block returns null at the first absent child, leaving gridMissingId on that
      // child's id for the exception after the block.
      val dataGrid = run {
        // The four colour layouts and eight corner text views checked from here on only have to
        // exist; the grid binding keeps just the four value text views.
        if (ViewBindingHelper.findChildViewById(R.id.ly_color_grease_data_test, dataFitQuest) as LinearLayout? == null) return@run null
        gridMissingId = R.id.ly_color_muscle_data_test
        if (ViewBindingHelper.findChildViewById(R.id.ly_color_muscle_data_test, dataFitQuest) as LinearLayout? == null) return@run null
        gridMissingId = R.id.ly_color_water_data_test
        if (ViewBindingHelper.findChildViewById(R.id.ly_color_water_data_test, dataFitQuest) as LinearLayout? == null) return@run null
        gridMissingId = R.id.ly_color_weight_data_test
        if (ViewBindingHelper.findChildViewById(R.id.ly_color_weight_data_test, dataFitQuest) as LinearLayout? == null) return@run null
        gridMissingId = R.id.tv_data_grid_left_bottom_bottom
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_left_bottom_bottom, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_left_bottom_top
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_left_bottom_top, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_left_top_bottom
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_left_top_bottom, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_left_top_top
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_left_top_top, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_right_bottom_bottom
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_right_bottom_bottom, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_right_bottom_top
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_right_bottom_top, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_right_top_bottom
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_right_top_bottom, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_data_grid_right_top_top
        if (ViewBindingHelper.findChildViewById(R.id.tv_data_grid_right_top_top, dataFitQuest) as TextView? == null) return@run null
        gridMissingId = R.id.tv_grease_value
        val tvGreaseValue = ViewBindingHelper.findChildViewById(R.id.tv_grease_value, dataFitQuest) as TextView?
          ?: return@run null
        gridMissingId = R.id.tv_muscle_value
        val tvMuscleValue = ViewBindingHelper.findChildViewById(R.id.tv_muscle_value, dataFitQuest) as TextView?
          ?: return@run null
        gridMissingId = R.id.tv_water_value
        val tvWaterValue = ViewBindingHelper.findChildViewById(R.id.tv_water_value, dataFitQuest) as TextView?
          ?: return@run null
        gridMissingId = R.id.tv_weight_value
        val tvWeightValue = ViewBindingHelper.findChildViewById(R.id.tv_weight_value, dataFitQuest) as TextView?
          ?: return@run null
        // The included grid's root must be a LinearLayout for this cast to succeed.
        DataGridBinding(dataFitQuest as LinearLayout, tvGreaseValue, tvMuscleValue, tvWaterValue, tvWeightValue)
      } ?: throw NullPointerException(
        "Missing required view with ID: " + dataFitQuest.resources.getResourceName(gridMissingId)
      )
      // Reached only after the grid is bound, so a grid failure throws above and never reaches the
      // lookups below.
      missingId = R.id.line_chart_fit_quest
      val lineChartFitQuest = ViewBindingHelper.findChildViewById(R.id.line_chart_fit_quest, view) as LineChartExt?
      if (lineChartFitQuest != null) {
        missingId = R.id.recycler_fit_quest
        val recyclerFitQuest = ViewBindingHelper.findChildViewById(R.id.recycler_fit_quest, view) as RecyclerView?
        if (recyclerFitQuest != null) {
          // The fragment layout's root must itself be a LinearLayout.
          mBinding = FragmentFitQuestBinding(view as LinearLayout, dataGrid, lineChartFitQuest, recyclerFitQuest)
          return mBinding.root
        }
      }
    }
    // For example, with the grid and chart present but no recycler, missingId is
    // recycler_fit_quest and that name ends the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Both observers are bound to viewLifecycleOwner, so they only receive values while the view
    // is at least started.
    mViewModel.data.observe(viewLifecycleOwner, mDataObserver)
    mViewModel.status.observe(viewLifecycleOwner, mStatusObserver)
    // Dispatchers.Main posts the block instead of running it at once, so loadFitQuest starts only
    // after this method returns.
    mViewModel.viewModelScope.launch(Dispatchers.Main) {
      // The load runs in viewModelScope, so it is tied to the view model's lifetime rather than to
      // this view.
      mViewModel.loadFitQuest(requireContext())
    }
  }

  override fun onDestroyView() {
    // Removes the same observer instances registered in onViewCreated before the view is torn
    // down.
    mViewModel.status.removeObserver(mStatusObserver)
    mViewModel.data.removeObserver(mDataObserver)
    super.onDestroyView()
  }

}
