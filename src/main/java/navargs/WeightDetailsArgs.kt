/*
 * Reads the weight details' arguments: an optional "weightData" parcelable, and a "type" that
 * falls back to BASCULE. An empty bundle therefore gives null data and BASCULE.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType

data class WeightDetailsArgs(val weightData: WeightData?, val type: WeightDetailsType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WeightDetailsArgs(
            BundleCompat.getParcelable(bundle, "weightData", WeightData::class.java),
            BundleCompat.getSerializable(bundle, "type", WeightDetailsType::class.java) ?: WeightDetailsType.BASCULE
        )
    }
}
