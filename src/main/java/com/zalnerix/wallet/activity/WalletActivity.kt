/*
 * Inflates the wallet layout, checks that it holds the fragment container, and sets it as content.
 * A missing container throws NullPointerException naming its resource; a root that is not a
 * ConstraintLayout fails the cast.
 */
package com.zalnerix.wallet.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.proyecto.tgcustom.R
import kh.NavigationActivity

class WalletActivity : NavigationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_wallet, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment))
        }
        setContentView(view as ConstraintLayout)
    }
}
