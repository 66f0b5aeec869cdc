package adapter

import androidx.fragment.app.FragmentManager

/** Made by the weighing details, which show no pages. */
class WeightDetailsPagerAdapter(@Suppress("UNUSED_PARAMETER") fm: FragmentManager)
