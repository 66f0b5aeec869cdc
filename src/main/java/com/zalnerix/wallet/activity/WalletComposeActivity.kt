/*
 * Shows the wallet screen with Compose, passing an injected WalletService to WalletComponent
 * inside AppTheme. The service is resolved lazily, the first time setContent's content reads it.
 */
package com.zalnerix.wallet.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ViewBindingActivity
import org.koin.android.ext.android.inject
import services.WalletService
import theme.AppTheme

class WalletComposeActivity : ViewBindingActivity() {

    private val walletService by inject<WalletService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                WalletComponent(
                    walletService = walletService,
                )
            }
        }
    }
}
