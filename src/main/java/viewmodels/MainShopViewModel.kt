/*
 * Loads the shop's home in one repository call and splits the answer into category names,
 * highlighted products and recommended products. A private state flow carries the load's progress:
 * loadCategories sets Loading and then the result. observeMessages and observeLoading collect that
 * flow into message and loading. Both suspend for as long as they collect, so each needs its own
 * coroutine, started before or alongside loadCategories.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.common.entities.api.shop.categories.ShopCategoriesDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import remote.ShopRepository
import zk.serverMessage

/** The shop's home: its categories (by name), highlighted and recommended products, and how their load goes. */
class MainShopViewModel(private val context: Context, private val repository: ShopRepository) : ViewModel() {

    val categories = MutableLiveData<List<String>>()
    val highlights = MutableLiveData<List<Product>>()
    val recommended = MutableLiveData<List<Product>>()
    val loading = MutableLiveData<Boolean>()

    /** The last load's failure, or an empty text. */
    val message = MutableLiveData<String>()

    /** The categories as last loaded, which a category's screen is given. */
    var categoriesData: ShopCategoriesDto? = null
        private set

    val currency get() = repository.currency

    private val state = MutableStateFlow<State<JSONObject>>(State.Started)

    suspend fun loadCategories() {
        state.value = State.Loading
        // Only the repository call moves to IO. The LiveData are set with value, so loadCategories
        // must run on the main thread.
        val result = withContext(Dispatchers.IO) { repository.home() }
        if (result is State.Success) {
            categoriesData = ShopCategoriesDto.from(result.data.getJSONArray("categories"))
            categories.value = categoriesData?.categories?.map { it.name }
            highlights.value = Product.list(result.data.getJSONArray("highlights"))
            recommended.value = Product.list(result.data.getJSONArray("recommended"))
        }
        state.value = result
    }

    suspend fun observeMessages() {
        state.collect { message.value = if (it is State.Failure) serverMessage(context, it) else "" }
    }

    suspend fun observeLoading() {
        // loading is true only while the state is Loading; Started, Success and Failure all give
        // false.
        state.collect { loading.value = it == State.Loading }
    }
}
