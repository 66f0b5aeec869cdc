/*
 * Draws a wallet card that fetches the wallet once on the IO dispatcher, then shows loading,
 * success or failure text depending on the returned state.
 */
package com.zalnerix.wallet.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import services.WalletService
import zk.serverMessage

/** The member's wallet: points, credits, plans, and whether the premium service is paid. */
@Composable
fun WalletComponent(walletService: WalletService) {
    val context = LocalContext.current
    // Starts as Loading, so the loading text shows until the fetch returns; remember keeps the
    // state across recompositions.
    var state by remember { mutableStateOf<State<org.json.JSONObject>>(State.Loading) }
    // The Unit key runs the fetch once each time this enters composition; leaving and coming back
    // fetches again.
    LaunchedEffect(Unit) { state = withContext(Dispatchers.IO) { walletService.wallet() } }
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.txt_wallet))
        when (val wallet = state) {
            is State.Success -> wallet.data.run {
                // getInt, getJSONArray, getString and getBoolean throw when a key is missing. The
                // success JSON must therefore hold points, credits, plans (each plan with a name)
                // and premium.
                Text(stringResource(R.string.txt_wallet_points, getInt("points")))
                Text(stringResource(R.string.txt_wallet_credits, getInt("credits")))
                val plans = getJSONArray("plans")
                for (i in 0 until plans.length()) Text(plans.getJSONObject(i).getString("name"))
                Text(stringResource(if (getBoolean("premium")) R.string.txt_wallet_premium else R.string.txt_wallet_not_premium))
            }
            is State.Failure -> Text(serverMessage(context, wallet))
            else -> Text(stringResource(R.string.txt_loading))
        }
    }
}
