/*
 * Receives each account tapped in AccountAdapter, including repeated taps on the same account.
 */
package tk

import com.zalnerix.common.entities.api.login.Account

interface AccountSelectionListener {
    fun onAccountSelected(account: Account)
}
