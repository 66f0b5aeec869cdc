package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import df.BlankFragmentBinding

/**
 * [Fragment] en blanco para que sea el host inicial de la Activity.
 *
 * No mostrará nada.
 */
class RegisterActivityLogsBlankFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent. The returned root is the view the fragment
        // manager places in the container.
        return BlankFragmentBinding.inflate(layoutInflater, null).root
    }
}
