/*
 * Fills a product row in place, so both shop adapters show products the same way.
 */
package adapters

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.shop.Product
import java.util.Locale

/** Shows a product in an item_shop_product row: its picture, name and price. */
fun View.showProduct(product: Product, currency: String?) {
    findViewById<TextView>(R.id.tv_shop_product_name).text = product.name
    // Two decimals in the default locale. A null currency leaves a trailing space, which trim
    // drops, so 12.5 shows as 12.50.
    findViewById<TextView>(R.id.tv_shop_product_price).text =
        String.format(Locale.getDefault(), "%.2f %s", product.price, currency.orEmpty()).trim()
    Glide.with(this).load(product.image).placeholder(R.drawable.ic_shop_product).into(findViewById(R.id.iv_shop_product))
}
