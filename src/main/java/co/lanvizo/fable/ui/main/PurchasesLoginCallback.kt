/*
 * Receives the result of identifying a user with RevenueCat. A failure is only logged, under a
 * fixed key, with the error message. On success the customer's basic entitlement is parsed and
 * dispatched to the model as an update, or purchases are cleared when there is none.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.fable.ui.main.util.parseBasicEntitlement
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.FableLog
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import timber.log.Timber

class PurchasesLoginCallback(
    private val userId: String,
    private val model: MainModel
) : LogInCallback {
    override fun onError(error: PurchasesError) {
        FableLog.e(
            message = "Error identifying user $userId in Revenue Cat",
            key = "revenue-cat-login-error",
            value = error.message
        )
    }

    override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
        Timber.i("Successfully retrieved user $userId in Revenue Cat: $customerInfo")
        val entitlement = customerInfo.parseBasicEntitlement()
        // The created flag is ignored, so new and existing customers take the same entitlement
        // path.
        if (entitlement != null) {
            model.dispatch(FableAction.Purchases.UpdatePurchases(entitlement))
        } else {
            model.dispatch(FableAction.Purchases.ClearPurchases)
        }
    }
}
