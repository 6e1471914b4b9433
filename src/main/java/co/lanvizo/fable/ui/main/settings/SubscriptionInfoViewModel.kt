/*
 * Works out the user's subscription state from two sources, the server's subscription list and
 * RevenueCat customer info, and publishes it through the subscription LiveData. onStart waits for
 * the web lookup, which runs the repository call on the IO dispatcher, and only then starts the
 * RevenueCat lookup. Each source sets its retrieved flag and calls setState, which picks
 * NoSubscription only once both have reported and neither found anything. A failure from either
 * source shows an error snackbar but still counts as retrieved.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.FableRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Subscription
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SubscriptionInfoViewModel : ViewModel() {

    private val repository = FableGraph.repository.fableRepository

    /**
     * Both flags must be true before setState may fall back to NoSubscription.
     */
    private var retrievedEntitlements = false
    private var retrievedSubscriptions = false

    val subscription = MutableLiveData<SubscriptionInfoState?>(null)
    /**
     * Replaced by the first purchased product id when RevenueCat reports any purchase; otherwise
     * this default is kept.
     */
    var playStoreSku: String = "fable_6999_1y_2w0"

    suspend fun onStart() {
        getWebMembership()
        getPlayStoreMembership()
    }

    private suspend fun getWebMembership() {
        // An exception from the repository becomes null, which the else branch below treats as a
        // failure.
        val response: NetworkResponse<List<Subscription>, FableError>? = withContext(Dispatchers.IO) {
            try {
                repository.getSubscriptions()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                Timber.d("Successfully received subscription info")
                // An empty list leaves subscription unchanged, so setState decides whether there
                // is no subscription.
                if (response.body.isNotEmpty()) {
                    val subscriptionInfo = response.body.first()
                    subscription.value = SubscriptionInfoState.WebSubscription(subscriptionInfo.plan)
                }
            }
            else -> {
                Timber.e("Failed to get subscription info: $response")
                Common.dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.subscription_info_error)
                )
            }
        }
        // Set on success and on failure alike, so setState's fallback is never blocked by an
        // error.
        retrievedSubscriptions = true
        setState()
    }

    private fun getPlayStoreMembership() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error ->
                Timber.e("Error getting user purchase information: $error")
                Common.dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.subscription_info_error)
                )
                retrievedEntitlements = true
                setState()
            },
            onSuccess = { customerInfo ->
                if (customerInfo.allPurchasedProductIds.isNotEmpty()) {
                    playStoreSku = customerInfo.allPurchasedProductIds.first()
                }

                // Entitlement check
                val entitlement = customerInfo.entitlements["basic"]
                if (entitlement != null) {
                    // This lookup starts only after the web lookup has finished, so an active
                    // "basic" entitlement replaces any web plan already set.
                    subscription.value = SubscriptionInfoState.RevenueCatSubscription(entitlement)
                }

                retrievedEntitlements = true
                setState()
            }
        )
    }

    private fun setState() {
        // The null check keeps the fallback from overwriting a subscription found by either
        // source.
        if (retrievedEntitlements && retrievedSubscriptions && subscription.value == null) {
            subscription.value = SubscriptionInfoState.NoSubscription
        }
    }
}
