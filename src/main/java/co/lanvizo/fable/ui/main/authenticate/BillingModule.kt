/*
 * Looks up the user's billing country through the Play Billing library and reports it through a
 * callback. fetchUserCountryCode builds a BillingClient, starts its connection and, once setup
 * succeeds, requests the billing config asynchronously. The result is delivered to onEvent on the
 * main dispatcher through the given scope. That result is an AuthEvent.OnCountryCodeUpdate, or
 * null after a failed setup, an unreadable config or a disconnect. No purchases are handled: the
 * listener and pending-purchase settings only let the client be built.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BillingModule {
    fun fetchUserCountryCode(
        context: Context,
        scope: CoroutineScope,
        onEvent: (AuthEvent?) -> Unit,
    ) {
        // Allows pending purchases for one-time products; the builder below takes these params.
        val pendingPurchasesParams =
            PendingPurchasesParams
                .newBuilder()
                .enableOneTimeProducts()
                .build()

        // The BillingClient builder takes a purchases listener; purchase updates are ignored here.
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { _, _ ->
                // No-op but required
            }

        val billingClient =
            BillingClient
                .newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(pendingPurchasesParams)
                .build()

        val billingStateListener =
            object : BillingClientStateListener {
                // Set only when a config with a country code arrives; otherwise it stays null, and
                // null is what onEvent receives.
                var onCountryCodeUpdateEvent: AuthEvent? = null

                // Closes the client and reports null, so the caller still gets exactly one answer
                // on a disconnect.
                override fun onBillingServiceDisconnected() {
                    Timber.e("Disconnected billing service")
                    billingClient.endConnection()
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            onEvent(null)
                        }
                    }
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val params = GetBillingConfigParams.newBuilder().build()
                        // Each outcome of the config request switches to Dispatchers.Main before
                        // calling onEvent.
                        billingClient.getBillingConfigAsync(params) { result, config ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && config != null) {
                                onCountryCodeUpdateEvent = AuthEvent.OnCountryCodeUpdate(config.countryCode)
                            } else {
                                Timber.e("Unable to fetch billing config: $result")
                            }
                            scope.launch {
                                withContext(Dispatchers.Main) {
                                    onEvent(onCountryCodeUpdateEvent)
                                }
                            }
                        }
                    } else {
                        Timber.e("Unable to fetch billing config: $billingResult")
                        scope.launch {
                            withContext(Dispatchers.Main) {
                                onEvent(null)
                            }
                        }
                    }
                }
            }
        // Returns at once; onEvent fires later from the listener callbacks.
        billingClient.startConnection(billingStateListener)
    }
}
