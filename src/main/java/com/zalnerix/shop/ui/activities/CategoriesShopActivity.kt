/*
 * Hosts the shop categories navigation graph and starts it with the category data and selected
 * category from this activity's navigation arguments. The graph's start destination receives these
 * under the keys "CATEGORIES_DATA" and "CATEGORY_SELECTED", which CategoriesShopFragment reads
 * back.
 */
package com.zalnerix.shop.ui.activities

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import args.CategoriesShopArgs
import kh.NavigationActivity
import bindings.ActivityCategoriesShopBinding
import com.proyecto.tgcustom.R

/**
 * Categories shop activity to display the categories shop fragment.
 */
class CategoriesShopActivity : NavigationActivity() {

    private val args: CategoriesShopArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCategoriesShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_navHost) as NavHostFragment
        val navController = navHostFragment.navController
        val bundle = bundleOf(
            "CATEGORIES_DATA" to args.categoriesData,
            "CATEGORY_SELECTED" to args.categorySelected
        )
        // Setting the graph with a bundle passes these values as the start destination's
        // arguments.
        navController.setGraph(R.navigation.shop_categories_graph, bundle)
    }
}
