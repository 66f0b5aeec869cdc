package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import remote.ShopRepository

/** A category's products: the shop's currency, and which category the list shows. */
class ProductsViewModel(val shopRepository: ShopRepository) : ViewModel() {

    val currency: LiveData<String?> = MutableLiveData(shopRepository.currency)

    /** The id of the category whose products the list shows, told again on each load. */
    val products = MutableLiveData<Int?>()

    fun set(categoryId: Int?) {
        products.value = categoryId
    }
}
