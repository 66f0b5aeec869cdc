package remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalnerix.common.entities.api.shop.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sorting.SortOrder
import java.io.IOException
import java.net.URLEncoder

/**
 * The products of some categories (all without), whose names hold the query, in the given order, a
 * page at a time from the search url. A page's key is the position of its first product.
 */
class ProductsPagingSource(
    private val url: String,
    private val repository: ShopRepository,
    private val sortOrder: SortOrder,
    private val categories: List<Int>?,
    private val query: String?
) : PagingSource<Int, Product>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        val offset = params.key ?: 0
        val search = "?offset=$offset&limit=${params.loadSize}&sort=$sortOrder" +
            "&categories=${categories.orEmpty().joinToString(",")}&query=${URLEncoder.encode(query.orEmpty(), "UTF-8")}"
        return try {
            val products = withContext(Dispatchers.IO) { repository.search(url + search) }
            LoadResult.Page(products, null, if (products.size < params.loadSize) null else offset + products.size)
        } catch (e: IOException) {
            LoadResult.Error(e)
        }
    }

    /** Only appends, so a refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Int, Product>): Int? = null
}
