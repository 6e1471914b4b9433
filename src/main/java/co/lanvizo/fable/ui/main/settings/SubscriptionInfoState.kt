/*
 * Three states the subscription screen can render: none, a RevenueCat entitlement, or a web plan;
 * sealing them lets callers match exhaustively.
 */
package co.lanvizo.fable.ui.main.settings

import co.lanvizo.data.SubscriptionPlan
import com.revenuecat.purchases.EntitlementInfo

sealed class SubscriptionInfoState {

    object NoSubscription : SubscriptionInfoState()

    data class RevenueCatSubscription(
        val entitlement: EntitlementInfo
    ) : SubscriptionInfoState()

    data class WebSubscription(
        val plan: SubscriptionPlan
    ) : SubscriptionInfoState()
}
