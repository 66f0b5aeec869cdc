/*
 * Fragment that only inflates the blank fragment layout and holds no state or behaviour of its
 * own.
 */
package com.zalnerix.shop.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

class BlankShopProductFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BlankFragmentBinding.inflate(layoutInflater, null).root
    }

}
