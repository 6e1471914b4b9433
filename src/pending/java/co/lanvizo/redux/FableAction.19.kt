package co.lanvizo.redux

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.data.Club
import co.lanvizo.data.Entitlement

/**
 * Sealed, so a `when` over these actions can be exhaustive; adding a subtype forces every such
 * `when` expression to handle it.
 */
sealed class FableAction {

    /**
     * Purchases
     */
    sealed class Purchases : FableAction() {
        /**
         * Every field is nullable, so a success may arrive without a club, follow-up action or
         * origin.
         */
        data class PurchaseSuccess(
            val club: Club?,
            val postJoinClubAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin?
        ) : Purchases()

        object GetPurchases : Purchases()
        data class UpdatePurchases(val entitlement: Entitlement) : Purchases()
        object ClearPurchases : Purchases()
        data class SetUserEmail(val email: String) : Purchases()
    }

    /**
     * Reader events
     */
    sealed class ReaderAction : FableAction() {
        data class SaveBookPosition(val syncData: BookProgressSyncData) : ReaderAction()
        data class QueueSaveBookPosition(val syncData: BookProgressSyncData) : ReaderAction()
    }

}
