package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The product a product's detail shows. */
data class ShopProductFragmentArgs(val idProduct: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShopProductFragmentArgs(bundle.getInt("idProduct"))
    }
}
