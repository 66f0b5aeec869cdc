package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import callbacks.ShopProductListener
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import listeners.ProductClickListener

/**
 * Products; a tap tells the listener. For a ShopProductListener the first product is the one the
 * screen shows, with its description and a close button, and the others are its related products.
 */
class ProductsAdapter(private val products: List<Product>, private val listener: ProductClickListener, private val currency: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop_product, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        val shown = listener as? ShopProductListener
        val detail = position == 0 && shown != null
        holder.itemView.showProduct(product, currency)
        holder.itemView.findViewById<TextView>(R.id.tv_shop_product_description).apply { text = product.description; isVisible = detail }
        holder.itemView.findViewById<View>(R.id.iv_shop_product_close).apply { isVisible = detail; setOnClickListener { shown?.closeScreen() } }
        holder.itemView.setOnClickListener(if (detail) null else View.OnClickListener { listener.onProductClick(product) })
    }
}
