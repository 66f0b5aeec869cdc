/*
 * Robolectric tests cover the shop home, product detail and category screens at a pinned 360x800
 * dp size. They read catalogue data seeded on the Backend rule's fake server and change it
 * mid-test. Every test signs in first. Screens are reached through MainActivity's bottom
 * navigation, by launching the intent Robolectric recorded after a click, or by starting
 * ShopProductActivity or CategoriesShopActivity directly with extras. Rows are read from each
 * RecyclerView's attached children, so what a test sees depends on the pinned screen size, while
 * totals come from the adapter's itemCount.
 */
package com.zalnerix.shop

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.common.entities.api.shop.categories.ShopCategoriesDto
import com.zalnerix.common.entities.api.shop.categories.ShopCategoryItemDto
import com.zalnerix.common.ui.activities.WebViewActivity
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.shop.ui.activities.CategoriesShopActivity
import com.zalnerix.shop.ui.activities.ShopProductActivity
import com.zalnerix.wallet.activity.WalletActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ShopTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity
    /**
     * A getter, so each use reads the seeded shop data again. Tests add to its categories and
     * products arrays, and later loads show the additions.
     */
    private val catalogue get() = backend.server.seeded("shop")

    @Before
    fun signIn() {
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick()
    /**
     * Only rows currently attached as children are returned, not every adapter item.
     */
    private fun rows(id: Int) = view<RecyclerView>(id).children.toList()
    /**
     * mapNotNull skips rows without a product name TextView, such as the extra item counted in the
     * 1 + n totals.
     */
    private fun names(id: Int) = rows(id).mapNotNull { it.findViewById<TextView>(R.id.tv_shop_product_name)?.text?.toString() }
    /**
     * Every child is cast to TextView, so a child of another type throws.
     */
    private fun categories() = view<ViewGroup>(R.id.content_shop_categories).children.map { (it as TextView).text.toString() }.toList()
    private fun shows(id: Int) = waitFor { activity.findViewById<View>(id) != null }
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun start(intent: Intent) = ActivityScenario.launch<Activity>(intent).onActivity { activity = it }

    /** The shop, opened from the home. */
    private fun openShop() = ActivityScenario.launch(MainActivity::class.java).onActivity {
        // activity is set inside onActivity before the bottom-nav click. The also block then waits
        // for the shop header, and the scenario is returned so a test can recreate it.
        activity = it
        it.findViewById<View>(R.id.nav_shop).performClick()
    }.also { shows(R.id.header_assistant) }

    private fun openCategory(name: String) {
        openShop()
        waitFor { categories().isNotEmpty() }
        // first throws when no category has that name. The click only records an intent, which
        // start then launches.
        view<ViewGroup>(R.id.content_shop_categories).children.first { (it as TextView).text == name }.performClick()
        start(shadowOf(app).nextStartedActivity)
    }

    private fun openProduct(id: Int) = start(Intent(app, ShopProductActivity::class.java).putExtra("idProduct", id))

    @Test
    fun theShopShowsCategoriesHighlightsAndRecommendedOnceAndLeadsHome() {
        val scenario = openShop()
        waitFor { names(R.id.rv_shop_highlights) == listOf("Training shirt", "Whey protein") }
        assertEquals(listOf("Clothing", "Supplements", "Equipment"), categories())
        assertEquals(listOf("Running shorts", "Yoga mat"), names(R.id.rv_shop_recomended))
        // Prices show with two decimals and a euro sign, as in 19.90 €.
        assertEquals("19.90 €", rows(R.id.rv_shop_highlights)[0].findViewById<TextView>(R.id.tv_shop_product_price).text)
        // Recreating rebuilds the activity. Still counting three categories once loading ends
        // shows that the reload does not add them twice.
        scenario.recreate().onActivity { activity = it }
        waitFor { view<View>(R.id.frame_loading).visibility == View.GONE }
        assertEquals(3, categories().size)
        // The header's right button returns to nav_home. The shop is then reopened so the left
        // button can be checked the same way.
        view<HeaderAssistant>(R.id.header_assistant).right.performClick()
        assertEquals(R.id.nav_home, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        shows(R.id.nav_shop)
        click(R.id.nav_shop)
        shows(R.id.header_assistant)
        view<HeaderAssistant>(R.id.header_assistant).left.performClick()
        assertEquals(R.id.nav_home, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }

    @Test
    fun theWalletButtonOpensTheWallet() {
        openShop()
        view<HeaderAssistant>(R.id.header_assistant).wallet.performClick()
        assertEquals(WalletActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aProductShowsItsDetailAndLoadsARelatedOneInPlace() {
        openShop()
        waitFor { names(R.id.rv_shop_highlights).isNotEmpty() }
        rows(R.id.rv_shop_highlights)[0].performClick()
        start(shadowOf(app).nextStartedActivity)
        waitFor { names(R.id.rv_shop_products) == listOf("Training shirt", "Long-sleeve shirt", "Running shorts") }
        assertEquals("Breathable shirt with the centre's logo", view<TextView>(R.id.tv_shop_product_description).text)
        rows(R.id.rv_shop_products)[1].performClick()
        // Clicking the second related product reloads in the same activity, and the clicked
        // product moves to the head of the list.
        waitFor { names(R.id.rv_shop_products) == listOf("Long-sleeve shirt", "Training shirt", "Running shorts") }
        view<View>(R.id.iv_shop_product_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buyFromWebOpensTheProductsWebPage() {
        openProduct(4)
        // The buy-from-web layout becomes visible only after product 4 has loaded.
        waitFor { view<View>(R.id.layout_btn_buy_from_web).visibility == View.VISIBLE }
        click(R.id.btn_shop_buy_from_web)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://shop.zalnerix.example/p/4", web.getStringExtra("URL_CUSTOM"))
    }

    @Test
    fun aCategoryListsItsProductsCheapestFirst24AtATimeAndRefreshes() {
        val products = catalogue.getJSONArray("products")
        // Adds 60 Clothing items priced 100.0 to 159.0, all dearer than the seeded ones, so the
        // three seeded products stay first. That makes 63 Clothing products: 48 arrive in two
        // pages of 24, then scrolling to position 48 brings the last 15, for 1 + 63.
        repeat(60) { products.put(JSONObject().put("id", 100 + it).put("category", 1).put("name", "Item $it").put("price", 100.0 + it)) }
        openCategory("Clothing")
        val list = view<RecyclerView>(R.id.rv_shop_products)
        waitFor { list.adapter?.itemCount == 1 + 48 }
        assertEquals(listOf("Long-sleeve shirt", "Training shirt", "Running shorts"), names(R.id.rv_shop_products).take(3))
        list.scrollToPosition(48)
        waitFor { list.adapter?.itemCount == 1 + 63 }
        list.scrollToPosition(0)
        // At 5.0 the Socks are the cheapest, so after the refresh they come first. The list
        // restarts at 48 loaded, and the next page brings the total to 64.
        products.put(JSONObject().put("id", 99).put("category", 1).put("name", "Socks").put("price", 5.0))
        waitFor { rows(R.id.rv_shop_products).any { it.findViewById<View>(R.id.btn_shop_refresh) != null } }
        click(R.id.btn_shop_refresh)
        waitFor { names(R.id.rv_shop_products).firstOrNull() == "Socks" && list.adapter?.itemCount == 1 + 48 && !view<View>(R.id.frame_loading).isShown }
        // Later pages load where the member scrolled, not back at the refresh's position.
        list.scrollToPosition(48)
        waitFor { list.adapter?.itemCount == 1 + 64 }
        // Idling the main looper lets pending layout finish, so findFirstVisibleItemPosition
        // reports the settled position.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 24)
    }

    @Test
    fun anotherCategoryClearsTheSearchAndListsItsProducts() {
        openCategory("Clothing")
        view<EditText>(R.id.et_shop_search).setText("shirt")
        waitFor { names(R.id.rv_shop_products) == listOf("Long-sleeve shirt", "Training shirt") }
        val buttons = view<ViewGroup>(R.id.ll_shop_categories).children.toList()
        // The second category button is Supplements. Choosing it empties the search field and
        // lists only that category.
        buttons[1].performClick()
        waitFor { names(R.id.rv_shop_products) == listOf("Energy bar", "Whey protein") }
        assertEquals("", view<EditText>(R.id.et_shop_search).text.toString())
        // Only the selected category's button is disabled.
        assertEquals(listOf(true, false, true), view<ViewGroup>(R.id.ll_shop_categories).children.map { it.isEnabled }.toList())
    }

    @Test
    fun theSearchListsMatchingProductsOrNone() {
        openCategory("Supplements")
        // The uppercase query still finds Whey protein, so matching ignores case.
        view<EditText>(R.id.et_shop_search).setText("PROTEIN")
        waitFor { names(R.id.rv_shop_products) == listOf("Whey protein") }
        view<EditText>(R.id.et_shop_search).setText("zzz")
        // With no match, only the extra item remains, and no dialog is raised for the empty
        // result.
        waitFor { view<RecyclerView>(R.id.rv_shop_products).adapter?.itemCount == 1 }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun failedLoadsAreToldAndACategoryLoadCanBeRetried() {
        openProduct(99)
        // For an unknown id, the screen shows a toast and hides both the buy layout and the
        // loading frame.
        toast("Unknown product")
        assertEquals(View.GONE, view<View>(R.id.layout_btn_buy_from_web).visibility)
        assertEquals(View.GONE, view<View>(R.id.frame_loading).visibility)

        val shoes = ShopCategoryItemDto(9, "Shoes")
        start(Intent(app, CategoriesShopActivity::class.java)
            .putExtras(bundleOf("categoriesData" to ShopCategoriesDto(listOf(shoes)), "categorySelected" to shoes)))
        // Category 9 is not on the server yet, so loading it fails and a dialog opens. Its
        // positive button retries once the category and a product have been added.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        catalogue.getJSONArray("categories").put(JSONObject().put("id", 9).put("name", "Shoes"))
        catalogue.getJSONArray("products").put(JSONObject().put("id", 90).put("category", 9).put("name", "Trainers").put("price", 60))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { names(R.id.rv_shop_products) == listOf("Trainers") }

        backend.server.stop()
        openShop()
        // With the server stopped, the shop toasts an error and the loading frame does not stay
        // shown.
        toast("Server error, try again later")
        assertFalse(view<View>(R.id.frame_loading).isShown)
    }
}
