package viewbinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of the empty fragment_blank, the start of a product's screen. */
class BlankShopProductBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = BlankShopProductBinding(inflater.inflate(R.layout.fragment_blank, null, false) as FrameLayout)
    }
}
