package com.zalnerix.shop.ui.fragments

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Tells the member what went wrong. */
fun Fragment.showErrorMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
