/*
 * Lists the member's weighings from WeightViewModel as text rows, and opens either a weighing's
 * details or the manual form. onViewCreated first wires the register button and the observer, and
 * only then asks the view model to load. Each emission rebuilds the adapter with rows formatted in
 * the configured unit. A row tap passes that weighing and its source type to the details
 * destination.
 */
package com.zalnerix.health.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.NumberFormatHelper
import viewmodel.WeightViewModel

/** "Mi báscula": the member's weighings, newest first; one opens its details, the button the form. */
class WeighingsFragment : Fragment(R.layout.fragment_weighings) {

    private val viewModel by viewModel<WeightViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_weighings)
        view.findViewById<View>(R.id.btn_weight_register).setOnClickListener { findNavController().navigate(R.id.manual_register_weight) }
        viewModel.weighings.observe(viewLifecycleOwner) { weighings ->
            val unit = viewModel.config.formats.kilogramsText
            list.adapter = ResultsAdapter(weighings.map {
                // When the unit text is exactly "kg", the weight is shown as it comes. Any other
                // unit text first goes through NumberFormatHelper.convertWeight. The unit text is
                // then added after a space.
                TestResult(it.date, NumberFormatHelper.format(if (unit == "kg") it.weight else NumberFormatHelper.convertWeight(it.weight).toFloat()) + " $unit")
            }) {
                // Only a source equal to "scale" opens as BASCULE; every other source value opens
                // as MANUAL.
                val type = if (weighings[it].source == "scale") WeightDetailsType.BASCULE else WeightDetailsType.MANUAL
                findNavController().navigate(R.id.weight_details, bundleOf("weightData" to weighings[it], "type" to type))
            }
        }
        viewModel.loadWeighings()
    }
}
