package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The product a product's screen opens with, sent as idProduct. */
data class ShopProductArgs(val productId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShopProductArgs(bundle.getInt("idProduct"))
    }
}
