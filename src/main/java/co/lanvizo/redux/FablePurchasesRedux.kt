/*
 * Routes purchase actions: middle hands four action types to a non-null middleware, and reduce
 * maintains the entitlements map in AppState. UpdatePurchases is handled in both functions.
 * Actions matched by neither function are ignored.
 */
package co.lanvizo.redux

import co.lanvizo.core.AppState
import co.lanvizo.redux.FableAction.Purchases
import co.lanvizo.redux.FableAction.Purchases.*

internal object FablePurchasesRedux {

    fun middle(middle: FableMiddleware, action: Purchases) {
        when (action) {
            is GetPurchases -> middle.getPurchases()
            is SetUserEmail -> middle.setUserEmail(action.email)
            is UpdatePurchases -> middle.updatePurchases(action.entitlement)
            is PurchaseSuccess -> {
                middle.purchaseSuccess(
                    action.club,
                    action.postJoinClubAction,
                    action.origin
                )
            }
            else -> {}
        }
    }

    fun reduce(state: AppState, action: Purchases): AppState {
        return when (action) {
            is ClearPurchases -> {
                // Only the entitlements are emptied; the rest of the purchases state is copied as
                // it is.
                state.copy(
                    purchases = state.purchases.copy(
                        entitlements = mapOf()
                    )
                )
            }
            is UpdatePurchases -> {
                // Entitlements are keyed by id, so an entitlement with an id already present
                // replaces the old one. Editing a fresh mutable copy leaves the previous state's
                // map untouched.
                state.copy(
                    purchases = state.purchases.copy(
                        entitlements = state.purchases.entitlements.toMutableMap()
                            .apply {
                                this[action.entitlement.id] = action.entitlement
                            }
                    )
                )
            }
            else -> state.copy()
        }
    }
}
