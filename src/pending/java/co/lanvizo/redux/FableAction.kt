package co.lanvizo.redux

import co.lanvizo.data.ActivityFeedEvent
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.AuthEvent
import co.lanvizo.data.BookDetailEvent
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookResourceEvent
import co.lanvizo.data.BookshelfEvent
import co.lanvizo.data.TriplePaneBookshelfEvent

/**
 * Sealed, so a when over actions must cover every subclass.
 */
sealed class FableAction {

    /**
     * Each subclass overrides event with a narrower type, so handlers read it without casting,
     * while code holding only an AnalyticsAction still sees the same value.
     */
    sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {
        sealed class AuthAction(event: AuthEvent) : AnalyticsAction(event) {
            data class LoginFailure(override val event: AuthEvent) : AuthAction(event)
            data class Logout(override val event: AuthEvent) : AuthAction(event)
        }

        data class BookResourceAction(override val event: BookResourceEvent) : AnalyticsAction(event)

        sealed class BookDetailAction(event: BookDetailEvent) : AnalyticsAction(event) {
            data class StartReading(override val event: BookDetailEvent) : BookDetailAction(event)
        }

        /**
         * Takes the general AnalyticsEvent because its subclasses carry two unrelated event types,
         * BookshelfEvent and TriplePaneBookshelfEvent.
         */
        sealed class BookshelfAction(event: AnalyticsEvent) : AnalyticsAction(event) {
            data class StartReading(override val event: BookshelfEvent) : BookshelfAction(event)
            data class OpenTab(override val event: TriplePaneBookshelfEvent) : BookshelfAction(event)
        }

        sealed class ActivityFeedAction(event: ActivityFeedEvent) : AnalyticsAction(event) {
            data class ItemTap(override val event: ActivityFeedEvent.ItemTap) : ActivityFeedAction(event)
            data class MentionTap(override val event: ActivityFeedEvent.MentionTap) : ActivityFeedAction(event)
        }

        data class BookListAction(override val event: BookListEvent) : AnalyticsAction(event)
    }

}
