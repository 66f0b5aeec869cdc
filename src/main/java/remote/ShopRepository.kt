package remote

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.shop.Product
import org.json.JSONObject
import java.net.URL

/**
 * The centre's shop on the server; its calls block, so callers run them off the main thread. It
 * keeps the shop's currency from the last answer that told it.
 */
class ShopRepository(val context: Context) {

    @Volatile
    var currency: String? = null
        private set

    /** The categories, the highlighted and the recommended products. */
    fun home(): State<JSONObject> = remember { ApiClient(context).get(R.string.endpoint_shop) }

    /** One product ("product") and its related products ("related"). */
    fun product(id: Int): State<JSONObject> = remember { ApiClient(context).get(R.string.endpoint_search_products, "/$id") }

    /** One page of the catalogue, its search in the url's query. */
    fun search(url: String): List<Product> = Product.list(JSONObject(URL(url).readText()).getJSONArray("products"))

    private fun remember(call: () -> JSONObject) =
        requestState(call).also { if (it is State.Success) currency = it.data.optString("currency").ifEmpty { null } }
}
