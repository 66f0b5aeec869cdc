/*
 * Shows one product and its related products in a single list, plus a button that opens the
 * product's web page in WebViewActivity when the product has a url. onCreateView builds the
 * binding by hand before onViewCreated calls initialization. initialization observes
 * ShopProductViewModel's loading, message and product LiveData, then starts loadProduct with the
 * id from the navigation args. Tapping a product in the list loads it in place, in this same
 * fragment. Loading toggles an overlay frame, and non-empty messages go to showErrorMessage.
 */
package com.zalnerix.shop.ui.fragments

import adapters.ProductsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callbacks.ShopProductListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.common.ui.activities.WebViewActivity
import commonbindings.FragmentShopProductBinding
import kotlinx.coroutines.launch
import navargs.ShopProductFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.ShopProductViewModel

/**
 * Receives closeScreen and onProductClick through ShopProductListener and is handed to each
 * ProductsAdapter, so taps on listed products come back here.
 */
class ShopProductFragment : Fragment(),
    ShopProductListener {

    companion object {
        /**
         * MainShopFragment puts the id under this key; navArgs reads the arguments bundle, so it
         * must match the argument name ShopProductFragmentArgs expects.
         */
        const val argIdProduct = "idProduct"
    }

    /**
     * True shows the frameLoading overlay, false hides it; onProductClick also shows the overlay
     * directly before a load starts.
     */
    private val loadingObserver = Observer<Boolean> { loading ->
        binding.frameLoading.isVisible = loading
    }

    /**
     * Empty strings are skipped; any other emitted string goes to showErrorMessage.
     */
    private val messageObserver = Observer<String> { message ->
        message.let {
            if (it.isNotEmpty()) {
                showErrorMessage(it)
            }
        }
    }

    /**
     * Read lazily from the fragment's arguments on first use, in initialization.
     */
    private val args by navArgs<ShopProductFragmentArgs>()

    /**
     * Assigned only in onCreateView; the observers read it, so they must only fire after that.
     */
    private lateinit var binding: FragmentShopProductBinding

    private val viewModel: ShopProductViewModel by viewModel()

    private lateinit var navController: NavController

    /**
     * Runs from onViewCreated. All three observers are registered before loadProduct starts, and
     * the load runs in viewModelScope, so it continues even if the view is destroyed meanwhile.
     */
    private fun initialization() {
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.message.observe(viewLifecycleOwner, messageObserver)
        // The value destructures into the chosen product and its related ones, with the chosen
        // product first; e.g. P with related [A, B] gives [P, A, B]. Each emission replaces the
        // adapter and resets the buy button, whose listener captures this product's url.
        viewModel.product.observe(viewLifecycleOwner) { (product, related) ->
            binding.rvShopProducts.adapter = ProductsAdapter(listOf(product) + related, this, viewModel.currency)
            // A product without a url hides the buy-from-web row.
            binding.layoutBtnBuyFromWeb.isVisible = product.url != null
            binding.btnShopBuyFromWeb.setOnClickListener {
                startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("URL_CUSTOM", product.url))
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.loadProduct(args.idProduct)
        }
    }

    private fun logClickEvent(click: String) {
        val firebaseInstance = FirebaseAnalytics.getInstance(requireContext())
        firebaseInstance.logEvent(click, null)
    }

    //region Listeners
    override fun closeScreen() {
        // Finishes the whole host activity rather than popping this fragment; when detached,
        // activity is null and nothing happens.
        activity?.finish()
    }

    /**
     * Loads the tapped product here instead of navigating. The buy row is hidden and the overlay
     * shown at once, so the previous product's button is not left showing while the new one loads;
     * the product observer shows the row again if the new product has a url.
     */
    override fun onProductClick(product: Product) {
        binding.layoutBtnBuyFromWeb.isGone = true
        binding.frameLoading.isVisible = true
        viewModel.viewModelScope.launch { viewModel.loadProduct(product.id) }
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once each time a fragment instance is created.
        logClickEvent(
            "View_Marketplace_Screen"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's layout_ attributes are not applied as layout
        // params.
        val view = layoutInflater.inflate(R.layout.fragment_shop_product, null, false)
        // Binds each child view; the first one that is missing is reported by its id
        var missingId = R.id.btn_shop_buy_from_web
        val btnShopBuyFromWeb = ViewBindings.findChildViewById<Button>(view, R.id.btn_shop_buy_from_web)
        if (btnShopBuyFromWeb != null) {
            missingId = R.id.frame_loading
            val frameLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_loading)
            if (frameLoading != null) {
                missingId = R.id.layout_btn_buy_from_web
                val layoutBtnBuyFromWeb =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_btn_buy_from_web)
                if (layoutBtnBuyFromWeb != null) {
                    missingId = R.id.progressBar_loading
                    val progressBarLoading =
                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar_loading)
                    if (progressBarLoading != null) {
                        missingId = R.id.progress_buy_from_web
                        val progressBuyFromWeb =
                            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_buy_from_web)
                        if (progressBuyFromWeb != null) {
                            missingId = R.id.rv_shop_products
                            val rvShopProducts =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_shop_products)
                            if (rvShopProducts != null) {
                                // The cast throws ClassCastException if the layout's root is not a
                                // CoordinatorLayout.
                                binding = FragmentShopProductBinding(
                                    view as CoordinatorLayout,
                                    btnShopBuyFromWeb,
                                    frameLoading,
                                    layoutBtnBuyFromWeb,
                                    progressBarLoading,
                                    progressBuyFromWeb,
                                    rvShopProducts,
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId names that view, e.g. R.id.rv_shop_products
        // if only the list was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        initialization()
    }

    /**
     * Removes the loading and message observers before the view goes away; the product observer
     * stays tied to viewLifecycleOwner alone.
     */
    override fun onDestroyView() {
        viewModel.loading.removeObserver(loadingObserver)
        viewModel.message.removeObserver(messageObserver)
        super.onDestroyView()
    }
}
