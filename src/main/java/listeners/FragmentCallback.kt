package listeners

import com.zalnerix.health.ui.fragments.ManualRegisterWeightFragment

/** Made by the weight form, which gives it no calls. */
internal class FragmentCallback(@Suppress("UNUSED_PARAMETER") fragment: ManualRegisterWeightFragment)
