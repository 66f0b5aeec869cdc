/*
 * Loads one product with its related products through the repository. It raises loading for the
 * request and publishes either the parsed pair or the server's failure message.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.shop.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ShopRepository
import zk.serverMessage

/** A product's detail and its related products. */
class ShopProductViewModel(private val context: Context, private val repository: ShopRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    /** The product last loaded, with its related products. */
    val product = MutableLiveData<Pair<Product, List<Product>>>()

    val currency get() = repository.currency

    /**
     * Sets LiveData with value, so it must run on the main thread; only the repository call moves
     * to IO.
     */
    suspend fun loadProduct(id: Int) {
        loading.value = true
        when (val result = withContext(Dispatchers.IO) { repository.product(id) }) {
            is State.Success -> product.value =
                Product.from(result.data.getJSONObject("product")) to Product.list(result.data.getJSONArray("related"))
            is State.Failure -> message.value = serverMessage(context, result)
            else -> Unit
        }
        // Reached for every result, including states other than Success and Failure, which change
        // nothing else.
        loading.value = false
    }
}
