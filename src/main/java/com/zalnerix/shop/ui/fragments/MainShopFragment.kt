/*
 * Shows the shop's start screen: a header with home, back and wallet actions, a list of
 * categories, and two product lists (highlights and recommended) fed from MainShopViewModel's
 * LiveData. onCreateView builds the view binding by hand. onViewCreated then takes the
 * NavController and calls initialization, which wires the header, registers observers on
 * viewLifecycleOwner and launches the view model's coroutines. A category tap starts
 * CategoriesShopActivity with the view model's categoriesData. A product tap navigates through
 * action_nav_to_shop_product with the product id. Loading state toggles an overlay frame, and
 * non-empty messages go to showErrorMessage.
 */
package com.zalnerix.shop.ui.fragments

import adapters.ProductsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.FragmentMainShopBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.shop.ui.activities.CategoriesShopActivity
import com.zalnerix.wallet.activity.WalletActivity
import kotlinx.coroutines.launch
import listeners.ProductClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.MainShopViewModel

/**
 * Passes itself to every ProductsAdapter it creates, so product taps in either list arrive at
 * onProductClick.
 */
class MainShopFragment : Fragment(), ProductClickListener {

    companion object

    /**
     * Resolved lazily through Koin on first access and kept in this fragment's ViewModel store, so
     * coroutines launched in its viewModelScope can outlive the view.
     */
    private val viewModel: MainShopViewModel by viewModel()

    /**
     * Shows one ShopCategoryLayout per category, in list order, in place of those shown; a tap opens it. Reads
     * binding, so it must only fire after onCreateView.
     */
    private val categoriesObserver = Observer<List<String>> { categories ->
        binding.contentShopCategories.removeAllViews()
        categories.let { strCategories ->
            for (category in strCategories) {
                val shopCategoryView = ShopCategoryLayout(requireContext())
                shopCategoryView.setValues(category)
                // Each listener captures its own category string, which openCategory later matches
                // against categoriesData by name.
                shopCategoryView.setOnClickListener { openCategory(category) }
                binding.contentShopCategories.addView(shopCategoryView)
            }
        }
    }

    /**
     * True shows the frameLoading overlay; false hides it as GONE through isVisible.
     */
    private val loadingObserver = Observer<Boolean> {
        binding.frameLoading.isVisible = it
    }

    /**
     * An empty string shows nothing; any other value goes to showErrorMessage each time it is
     * emitted, including a repeat of the same text.
     */
    private val messageObserver = Observer<String> { message ->
        message.let {
            if (it.isNotEmpty()) showErrorMessage(it)
        }
    }

    /**
     * Set only at the end of onCreateView; every observer and header listener reads it, and any
     * read before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMainShopBinding

    /**
     * Taken from the view in onViewCreated and used only by onProductClick, so product taps must
     * not arrive before then.
     */
    private lateinit var navController: NavController

    /**
     * Called from onViewCreated, after binding exists, because observing with viewLifecycleOwner
     * needs the view's lifecycle. Each observer is registered before its matching coroutine
     * starts. The coroutines run in viewModelScope, so they are cancelled when the view model is
     * cleared, not with the view.
     */
    private fun initialization() {
        binding.headerAssistant.setOnClickRightListener { goHome() }
        binding.headerAssistant.setOnClickLeftListener { goBack() }
        binding.headerAssistant.setOnClickWalletListener { goWallet() }
        viewModel.categories.observe(viewLifecycleOwner, categoriesObserver)
        // Each emission replaces the adapter outright and reads viewModel.currency at that moment;
        // the recommended list below works the same way.
        viewModel.highlights.observe(viewLifecycleOwner) { binding.rvShopHighlights.adapter = ProductsAdapter(it, this, viewModel.currency) }
        viewModel.recommended.observe(viewLifecycleOwner) { binding.rvShopRecomended.adapter = ProductsAdapter(it, this, viewModel.currency) }
        viewModel.viewModelScope.launch { viewModel.loadCategories() }
        viewModel.message.observe(viewLifecycleOwner, messageObserver)
        viewModel.viewModelScope.launch { viewModel.observeMessages() }
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.viewModelScope.launch { viewModel.observeLoading() }
    }

    private fun goHome() {
        // Goes through the graph's shop-to-home action rather than popping the back stack.
        findNavController().navigate(R.id.action_nav_shop_to_nav_home)
    }

    private fun goBack() {
        // Runs the activity's back handling, the same path as the system back button.
        requireActivity().onBackPressed()
    }

    private fun goWallet() {
        // The wallet opens as its own activity on top of the host, not as a navigation
        // destination.
        startActivity(Intent(requireContext(), WalletActivity::class.java))
    }

    /** Opens a category's products, with every category to switch to. */
    private fun openCategory(name: String) {
        // Until categoriesData is loaded, a category tap does nothing.
        val data = viewModel.categoriesData ?: return
        // first throws NoSuchElementException when no category has this name; with duplicate names
        // the earliest one is sent.
        val selected = data.categories.first { it.name == name }
        startActivity(Intent(requireContext(), CategoriesShopActivity::class.java)
            .putExtras(bundleOf("categoriesData" to data, "categorySelected" to selected)))
    }

    //region Listeners
    override fun onProductClick(product: Product) {
        val idProduct = product.id
        // Navigating only when the current destination owns this action means the tap is dropped,
        // instead of navigate throwing IllegalArgumentException, once the current destination has
        // no such action, for example after a first tap already navigated away.
        if (navController.currentDestination
                ?.getAction(R.id.action_nav_to_shop_product) != null
        ) {
            // The id travels under ShopProductFragment.argIdProduct, the key that fragment's
            // navArgs reads.
            val args = bundleOf(ShopProductFragment.argIdProduct to idProduct)
            navController.navigate(R.id.action_nav_to_shop_product, args)
        }
    }

    private fun logClickEvent(click: String) {
        // Logs an event under the given name with no parameters.
        val firebaseInstance = FirebaseAnalytics.getInstance(requireContext())
        firebaseInstance.logEvent(click, null)
    }

    //.endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance creation, not on each re-creation of the view.
        logClickEvent(
            "Evnt_Btn_TapBar_Marketplace"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's own layout_ attributes are not turned into layout
        // params here.
        val view = layoutInflater.inflate(R.layout.fragment_main_shop, null, false)
        // Binds each child view; the first one that is missing is reported by its id
        var missingId = R.id.content_shop_categories
        val contentShopCategories =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_shop_categories)
        if (contentShopCategories != null) {
            missingId = R.id.frame_loading
            val frameLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_loading)
            if (frameLoading != null) {
                missingId = R.id.header_assistant
                val headerAssistant =
                    ViewBindings.findChildViewById<HeaderAssistant>(view, R.id.header_assistant)
                if (headerAssistant != null) {
                    missingId = R.id.progressBar_loading
                    val progressBarLoading =
                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar_loading)
                    if (progressBarLoading != null) {
                        missingId = R.id.rv_shop_highlights
                        val rvShopHighlights =
                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_shop_highlights)
                        if (rvShopHighlights != null) {
                            missingId = R.id.rv_shop_recomended
                            val rvShopRecomended =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_shop_recomended)
                            if (rvShopRecomended != null) {
                                missingId = R.id.tv_shop_categories_label
                                val tvShopCategoriesLabel =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_shop_categories_label)
                                if (tvShopCategoriesLabel != null) {
                                    missingId = R.id.tv_shop_hightlights_title_label
                                    val tvShopHightlightsTitleLabel =
                                        ViewBindings.findChildViewById<TextView>(
                                            view,
                                            R.id.tv_shop_hightlights_title_label
                                        )
                                    if (tvShopHightlightsTitleLabel != null) {
                                        missingId = R.id.tv_shop_recommended_label
                                        val tvShopRecommendedLabel =
                                            ViewBindings.findChildViewById<TextView>(
                                                view,
                                                R.id.tv_shop_recommended_label
                                            )
                                        if (tvShopRecommendedLabel != null) {
                                            // The cast throws ClassCastException if the layout's
                                            // root is not a CoordinatorLayout.
                                            binding = FragmentMainShopBinding(
                                                view as CoordinatorLayout,
                                                contentShopCategories,
                                                frameLoading,
                                                headerAssistant,
                                                progressBarLoading,
                                                rvShopHighlights,
                                                rvShopRecomended,
                                                tvShopCategoriesLabel,
                                                tvShopHightlightsTitleLabel,
                                                tvShopRecommendedLabel
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId holds the id set just before that lookup,
        // e.g. R.id.frame_loading if frame_loading was absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before initialization so it is ready when the product lists start reporting
        // taps.
        navController = Navigation.findNavController(view)
        initialization()
    }

    /**
     * Only the message and loading observers are removed here; the categories, highlights and
     * recommended observers stay tied to viewLifecycleOwner alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.message.removeObserver(messageObserver)
        viewModel.loading.removeObserver(loadingObserver)
    }
}
