/*
 * Puts one fixed header row over a Paging 3 product list kept by an AsyncPagingDataDiffer, and
 * shifts every differ position by one both ways. The header's category buttons and its search and
 * refresh wiring are made once, in onCreateViewHolder. notifyItemChanged(0) rebinds the header,
 * which then disables the current category and syncs the search text with categorySelected. A
 * load-state listener added at construction opens a retry dialog on errors, and that dialog needs
 * the context captured on attach.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.common.entities.api.shop.categories.ShopCategoriesDto
import dialogs.DialogCallback
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment

/**
 * A category's products, a page at a time, under a header (row 0) to pick another category, search
 * the category or refresh the list. A tap on a product opens it; a failed load offers to load again.
 */
class CategoriesShopAdapter(
    private val callbacks: CategoriesShopCallbacks,
    private val childFragmentManager: FragmentManager,
    private val categorySelected: CategorySelection,
    private val categories: ShopCategoriesDto,
    private val currency: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Pages the products, which sit one row below their position in the pages. */
    private val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
        },
        object : ListUpdateCallback {
            // Differ position 0 is adapter position 1. For example, 20 products inserted at 0
            // become notifyItemRangeInserted(1, 20), and the header is left alone.
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
        }
    )

    /**
     * Set on attach and used only for the retry dialog's strings. While it is null, no dialog is
     * offered.
     */
    private var context: Context? = null

    init {
        // Refresh and append failures both come here. A failed prepend does not.
        addLoadStateListener { if (it.refresh is LoadState.Error || it.append is LoadState.Error) offerReload() }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.addLoadStateListener(listener)

    suspend fun submitData(pagingData: PagingData<Product>) = differ.submitData(pagingData)

    /**
     * The extra row is the header, so an empty list still shows row 0.
     */
    override fun getItemCount() = differ.itemCount + 1

    /**
     * The layout ids serve as the view types, which lets onCreateViewHolder inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int) = if (position == 0) R.layout.header_categories_shop else R.layout.item_shop_product

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        if (viewType == R.layout.header_categories_shop) {
            val row = view.findViewById<LinearLayout>(R.id.ll_shop_categories)
            for (category in categories.categories) {
                row.addView(Button(parent.context).apply {
                    text = category.name
                    setOnClickListener {
                        callbacks.onCategorySelected(category)
                        // Rebinds the header so it shows what categorySelected holds after the
                        // callback.
                        notifyItemChanged(0)
                    }
                })
            }
            view.findViewById<EditText>(R.id.et_shop_search).doAfterTextChanged {
                // The search text is compared with the stored query because setText in
                // onBindViewHolder also fires this listener. Without the check, the rebind would
                // report the query back as a change.
                if (it.toString() != categorySelected.modeAndQuery.second.orEmpty()) callbacks.onSearchQueryChanged(it.toString())
            }
            view.findViewById<Button>(R.id.btn_shop_refresh).setOnClickListener { callbacks.refreshProducts() }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            // The category shown is the one that cannot be picked; a new category clears the search.
            view.findViewById<LinearLayout>(R.id.ll_shop_categories).children.forEachIndexed { i, button ->
                button.isEnabled = categories.categories[i].id != categorySelected.category?.id
            }
            val search = view.findViewById<EditText>(R.id.et_shop_search)
            val query = categorySelected.modeAndQuery.second.orEmpty()
            // The text is set only when it differs, which avoids a watcher round trip and a cursor
            // reset on every rebind.
            if (search.text.toString() != query) search.setText(query)
            return
        }
        // Adapter position 1 reads differ item 0. getItem also tells Paging which item is being
        // read, and this triggers loading further pages. It returns null for a placeholder not yet
        // loaded, and the row is then left as last bound.
        val product = differ.getItem(position - 1) ?: return
        view.showProduct(product, currency)
        view.setOnClickListener { callbacks.navigateToProductDetail(product) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    private fun offerReload() {
        val context = context ?: return
        // Skips the dialog while one with this tag is already shown. It also skips after state is
        // saved, where showNow would throw.
        if (childFragmentManager.findFragmentByTag(RELOAD) != null || childFragmentManager.isStateSaved) return
        InfoDialogFragment().apply {
            // The dialog cannot be dismissed by back or outside taps, so it closes through its
            // buttons.
            isCancelable = false
            dialogData = InfoDialogData(
                context.getString(R.string.txt_error_server), context.getString(R.string.txt_shop_try_again),
                dialogCallback = object : DialogCallback {
                    override fun onConfirm() = callbacks.reloadProducts()
                }
            )
        }.showNow(childFragmentManager, RELOAD)
    }

    private companion object {
        const val RELOAD = "reload"
    }
}
