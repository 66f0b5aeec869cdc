/*
 * Shows the details of one weighing, which arrives as a navigation argument and is also handed to
 * the view model Koin creates. onViewCreated wires the header buttons, the list and the save
 * button, then observes the view model's details and error LiveData. Details replace the
 * RecyclerView adapter, and errors show a toast. For the BASCULE type, the title and the muscle
 * and fat bars are filled from the argument, and a details list is pushed into the observed
 * LiveData. Both observers are removed in onDestroyView.
 */
package com.zalnerix.health.ui.fragments

import adapter.WeightDetailsPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataMapper
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import databinding.WeightDetailsBinding
import navargs.WeightDetailsArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.NumberFormatHelper
import viewmodel.WeightDetailsViewModel
import kotlin.math.roundToInt

class WeightDetailsFragment : Fragment() {

    /**
     * Lazy, so navArgs is read only on first use, when the fragment's arguments are set; the
     * weighing is passed to the view model as a Koin parameter.
     */
    private val viewModel: WeightDetailsViewModel by viewModel { parametersOf(navArgs.weightData) }
    private val navArgs: WeightDetailsArgs by navArgs()

    private lateinit var navController: NavController
    private lateinit var binding: WeightDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the container passed in is not used.
        binding = WeightDetailsBinding.bind(layoutInflater.inflate(R.layout.fragment_weight_details, null, false))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        pagerAdapter = WeightDetailsPagerAdapter(childFragmentManager)

        binding.headerAssistant.setOnClickLeftListener {
            navController.navigateUp()
        }
        binding.headerAssistant.setOnClickRightListener {
            viewModel.sendDataMiBasculaActivity(requireContext())
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)

        binding.saveButton.setOnClickListener {
            viewModel.saveWeighing()
        }

        // Registered before the BASCULE block below, so the value it sets reaches detailsObserver
        // once the view lifecycle is active.
        viewModel.detailsLiveData.observe(viewLifecycleOwner, detailsObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, errorObserver)

        if (navArgs.type == WeightDetailsType.BASCULE) {
            navArgs.weightData?.apply {
                // Weight is converted when the user's units are not metric
                val textWeight = NumberFormatHelper.format(
                    NumberFormatHelper.round(
                        2,
                        if (viewModel.unitsRepository.current.centimetersText == "cm") weight else NumberFormatHelper.convertWeight(weight).toFloat()
                    )
                )
                binding.titleView.text = String.format("%s %s", textWeight, viewModel.unitsRepository.current.kilogramsText)
                // Assumes a nonzero weight; with zero, the Float division gives infinity or NaN,
                // and roundToInt throws on NaN. Example: muscleMass 30 and weight 75 give 40, and
                // bodyFat 20.4 then puts the fat bar at 20 + 40 = 60.
                val musclePercent = (100 * muscleMass / weight).roundToInt()
                binding.muscleProgressBar.progress = musclePercent

                binding.descriptionView.text = getString(R.string.txt_weight_good_job)

                // The fat bar is stacked on top of the muscle bar
                binding.greaseProgressBar.progress = bodyFat.roundToInt() + musclePercent
            }

        }

        if (navArgs.type == WeightDetailsType.BASCULE) {
            viewModel.weightData?.let {
                // Builds the details list from the view model's weight data and sets it directly
                // on the LiveData, which drives detailsObserver.
                viewModel.detailsLiveData.value = WeightDataMapper.getListWeightDetailsBascule(it)
            }
        }
    }


    private var pagerAdapter: WeightDetailsPagerAdapter? = null
    /**
     * Each emission builds a new adapter, and a null list is passed through unchanged.
     */
    private val detailsObserver: Observer<ArrayList<WeightDataDetails?>?> =
        Observer { detailsList: ArrayList<WeightDataDetails?>? ->
            binding.recyclerView.adapter = WeightDataDetailsAdapter(detailsList)
        }
    /**
     * The emitted value is ignored, so true, false and null all show the same toast.
     */
    private val errorObserver: Observer<Boolean?> = Observer {
        Toast.makeText(context, "This feature is not available.", Toast.LENGTH_LONG).show()
    }

    /**
     * The observer fields outlive the view, so both are detached before the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.detailsLiveData.removeObserver(detailsObserver)
        viewModel.errorLiveData.removeObserver(errorObserver)
        super.onDestroyView()
    }

    companion object {
        const val ARG_INDEX = 0
    }
}
