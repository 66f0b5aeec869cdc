/*
 * Hosts a navigation graph and, at creation, moves from its current destination to the shop
 * product screen with the product id from the activity's arguments. The id travels under the key
 * "idProduct".
 */
package com.zalnerix.shop.ui.activities

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import args.ShopProductArgs
import kh.NavigationActivity
import bindings.ActivityShopProductBinding
import com.proyecto.tgcustom.R

/**
 * Shop product activity to display the shop product fragment.
 */
class ShopProductActivity : NavigationActivity() {

    private val args: ShopProductArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityShopProductBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_navHost) as NavHostFragment
        val navController = navHostFragment.navController

        args.apply {
            // Navigates only when the current destination defines this action, because
            // NavController.navigate throws for an action it cannot resolve.
            if (navController.currentDestination?.getAction(R.id.action_to_shop_product) != null) {
                navController.navigate(
                    R.id.action_to_shop_product,
                    Bundle().apply {
                        putInt("idProduct", productId)
                    },
                    null
                )
            }
        }
    }
}
