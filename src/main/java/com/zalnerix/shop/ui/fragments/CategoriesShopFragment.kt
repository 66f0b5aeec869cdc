/*
 * Shows a paged product list for one shop category, with category switching, search, refresh and
 * opening a product's detail. onViewCreated reads the category arguments, builds the adapter with
 * this fragment as its callbacks, and starts loading. Each callback edits the shared
 * categorySelected state and calls loadShopProducts, which rebuilds the pager from that state. The
 * loading overlay is shown before each load and hidden by the adapter's load state listener.
 * onDestroyView removes the products observer and logs the time on screen.
 */
package com.zalnerix.shop.ui.fragments

import adapters.CategoriesShopAdapter
import adapters.CategoriesShopCallbacks
import adapters.CategorySelection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentCategoriesShopBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.common.entities.api.shop.categories.ShopCategoriesDto
import com.zalnerix.common.entities.api.shop.categories.ShopCategoryItemDto
import com.zalnerix.common.entities.uimodel.shop.ModeShopAdapterTypeEnum
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import remote.ProductsPagingSource
import sorting.SortOrder
import utils.getBaseUrl
import viewmodels.ProductsViewModel

class CategoriesShopFragment : Fragment(), CategoriesShopCallbacks {

    private lateinit var binding: FragmentCategoriesShopBinding
    /**
     * Mutable state read afresh by every loadShopProducts call, so callbacks change it first and
     * then reload.
     */
    private lateinit var categorySelected: CategorySelection
    private var categoriesData: ShopCategoriesDto? = null
    private lateinit var navController: NavController
    private val viewModel: ProductsViewModel by viewModel()
    private var adapter: CategoriesShopAdapter? = null
    /**
     * While true, the next products emission scrolls the list to the top; getAndSet lets that
     * happen once per reset.
     */
    private val firstLoad = AtomicBoolean(true)
    /**
     * Captured when the fragment object is built, so the logged duration counts from construction,
     * not from view creation.
     */
    private val startTime = System.currentTimeMillis()
    private var savedLayoutState: Parcelable? = null
    private val productsObserver = Observer<Any?> {
        if (firstLoad.getAndSet(false)) {
            binding.rvShopProducts.scrollToPosition(0)
        }
    }
    private var productsJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoriesShopBinding.bind(
            layoutInflater.inflate(R.layout.fragment_categories_shop, null, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()

        val selectedCategory = arguments?.getParcelable<ShopCategoryItemDto>(
            "CATEGORY_SELECTED"
        )
        categorySelected =
            CategorySelection(selectedCategory, Pair(ModeShopAdapterTypeEnum.GETPRODUCTS, null))
        categoriesData = arguments?.getParcelable("CATEGORIES_DATA")
        binding.apply {
            frameLoading.visibility = View.VISIBLE
            categoriesData?.let {
                // Without CATEGORIES_DATA the adapter stays null, so no load state listener is
                // attached, submitData does nothing and the overlay stays visible.
                adapter = CategoriesShopAdapter(
                    callbacks = this@CategoriesShopFragment,
                    childFragmentManager = childFragmentManager,
                    categorySelected = categorySelected,
                    categories = it,
                    currency = viewModel.currency.value
                )
            }
            // Hides the loading overlay and restores the list position once a load finishes
            adapter?.addLoadStateListener { loadStates ->
                if (loadStates.refresh is LoadState.NotLoading) {
                    frameLoading.visibility = View.GONE
                    // Puts the list back at the position saved by refreshProducts or
                    // reloadProducts once the reloaded data is shown, once only.
                    savedLayoutState?.let {
                        rvShopProducts.layoutManager?.onRestoreInstanceState(it)
                        savedLayoutState = null
                    }
                }
            }
            rvShopProducts.layoutManager = LinearLayoutManager(requireContext())
            rvShopProducts.setHasFixedSize(true)
            rvShopProducts.adapter = adapter

            // Bound to the view lifecycle, so emissions stop once the view is destroyed.
            viewModel.products.observe(viewLifecycleOwner, productsObserver)
            viewModel.set(categoryId = categorySelected.category?.id)
            lifecycleScope.launch {
                loadShopProducts()
            }
            loadShopProducts()
        }
    }

    /**
     * Handle the selection of a shop product category and display the corresponding products.
     *
     * source: [CategoriesShopCallbacks.onCategorySelected]
     */
    override fun onCategorySelected(category: ShopCategoryItemDto) {
        binding.apply {
            frameLoading.visibility = View.VISIBLE
            // Resets firstLoad so the new category's first emission scrolls back to the top.
            firstLoad.set(true)
            categorySelected.category = category
            // Clearing filters and sort order makes loadShopProducts fall back to this category's
            // id and PRICE_ASCENDING.
            categorySelected.filters = null
            categorySelected.sortOrder = null
            categorySelected.extra = null
            categorySelected.modeAndQuery = Pair(ModeShopAdapterTypeEnum.GETPRODUCTS, "")
            viewModel.set(categoryId = category.id)
            loadShopProducts()
        }
    }

    private fun loadShopProducts() {
        // Cancels the previous collection so an older pager cannot submit stale pages after a
        // newer load starts.
        productsJob?.cancel()
        productsJob = lifecycleScope.launch {
            val sortOrder = categorySelected.sortOrder ?: SortOrder.PRICE_ASCENDING
            // Filtered categories take precedence over the selected category
            val productsCategories = categorySelected.filters?.map { it.key }
                ?: categorySelected.category?.let { listOf(it.id) }
            val shopRepository = viewModel.shopRepository
            val context = shopRepository.context
            val url = getBaseUrl(context, R.string.url_base_tg_center) +
                context.getString(R.string.endpoint_search_products)
            // Pages of 24 items, with the first load also fetching 24.
            Pager(PagingConfig(24, initialLoadSize = 24)) {
                ProductsPagingSource(url, shopRepository, sortOrder, productsCategories, categorySelected.modeAndQuery.second)
            }.flow
                .cachedIn(this)
                .collect {
                    adapter?.submitData(it)
                }
        }
    }

    /**
     * Perform a search for shop products based on the provided query.
     *
     * source: [CategoriesShopCallbacks.onSearchQueryChanged]
     */
    override fun onSearchQueryChanged(query: String) {
        // Posts the update to the main thread's queue, so the state change and reload run on the
        // main thread after the current work.
        Handler(Looper.getMainLooper()).post {
            categorySelected.modeAndQuery = Pair(ModeShopAdapterTypeEnum.GETPRODUCTS, query)
            refreshProducts()
        }
    }

    override fun refreshProducts() {
        binding.frameLoading.visibility = View.VISIBLE
        // Saves the scroll position before reloading; the load state listener restores it when the
        // refresh finishes.
        savedLayoutState = binding.rvShopProducts.layoutManager?.onSaveInstanceState()
        viewModel.set(categoryId = categorySelected.category?.id)
        loadShopProducts()
    }

    override fun reloadProducts() {
        binding.frameLoading.visibility = View.VISIBLE
        savedLayoutState = binding.rvShopProducts.layoutManager?.onSaveInstanceState()
        viewModel.set(categoryId = categorySelected.category?.id)
        loadShopProducts()
    }

    override fun navigateToProductDetail(product: Product) {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Evnt_Btn_Product_Marketplace", null)
        navController.apply {
            val idProduct = product.id
            // Navigates only when the current destination has this action, because navigate throws
            // for an unknown action.
            if (currentDestination?.getAction(
                R.id.action_nav_to_shop_product_detail
            ) != null) {
                navigate(
                    R.id.action_nav_to_shop_product_detail,
                    Bundle().apply {
                        putInt("idProduct", idProduct)
                    },
                    null
                )
            }
        }
    }

    override fun onDestroyView() {
        viewModel.products.removeObserver(productsObserver)
        // Integer division truncates, so 90,500 ms on screen is logged as 90 seconds.
        val totalTimeInSeconds = (System.currentTimeMillis() - startTime) / 1000
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "TimeView_Marketplace_Screen",
            bundleOf("timeInSeconds" to totalTimeInSeconds)
        )
        super.onDestroyView()
    }
}
