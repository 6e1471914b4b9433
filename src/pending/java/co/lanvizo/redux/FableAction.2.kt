package co.lanvizo.redux

import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.FolioEvent
import co.lanvizo.data.FolioSwipeEvent

sealed class FableAction {
    /**
     * Sealed hierarchy lets a when over these actions be exhaustive.
     */
    sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {
        sealed class FolioAction(event: FolioEvent) : AnalyticsAction(event) {
            /**
             * Overriding event narrows it to FolioEvent, so handlers skip casting.
             */
            data class Opened(override val event: FolioEvent) : FolioAction(event)
            data class TimeSpent(override val event: FolioEvent) : FolioAction(event)
            data class FullScroll(override val event: FolioEvent) : FolioAction(event)
            data class OpenedBook(override val event: FolioEvent) : FolioAction(event)
        }
        data class FolioSwipe(override val event: FolioSwipeEvent) : AnalyticsAction(event)
    }
}
