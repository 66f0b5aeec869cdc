/*
 * Lets the user choose between registering sport-center classes or a sport, then moves on to the
 * logs screen. Each tap on an option only records a value in selectedType. The next button turns
 * that value into a register type and navigates with it and the timeInMillis received in the args.
 */
package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.proyecto.tgcustom.R
import databinding.FragmentTypeRegisterSportBinding
import navigation.TypeRegisterSportActivityArgs

class TypeRegisterSportActivityFragment : Fragment() {

    private lateinit var binding: FragmentTypeRegisterSportBinding
    private lateinit var navController: NavController

    private val args by navArgs<TypeRegisterSportActivityArgs>()

    /**
     * The value stays -1 until an option is tapped. Any value other than 0, including -1, maps to
     * type 0 on continue.
     */
    private var selectedType: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTypeRegisterSportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        with(binding) {
            // Closing finishes the whole host activity, not just this fragment.
            toolbarComponent.toolbarBinding.ivClose.setOnClickListener {
                requireActivity().finish()
            }
            btnActivitySelect.btnSelect.text =
                getString(R.string.txt_sport_center_classes)
            btnSportSelect.btnSelect.text =
                getString(R.string.txt_sport)

            btnActivitySelect.llTap.setOnClickListener {
                // The radio view's id is stored here. It can differ from 0, so the activity choice
                // maps to type 0.
                selectedType = btnActivitySelect.rbRadio.id
            }
            btnSportSelect.llTap.setOnClickListener {
                selectedType = 0
            }

            btnTypeActivityRegister.setOnClickListener {
                // A sport tap (selectedType 0) sends type 13. The activity tap, or no tap at all,
                // sends type 0.
                val data = RegisterInCalendarData(type = if (selectedType == 0) 13 else 0, args.timeInMillis)
                // Start Action Activity Logs
                navController.navigateSafe(
                    TypeRegisterSportActivityFragmentDirections.actionToRegisterSportActivityLogsFragmentInCalendar(
                        data
                    )
                )
            }
        }
    }
}
