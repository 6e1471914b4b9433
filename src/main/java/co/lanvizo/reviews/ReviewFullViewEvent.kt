/*
 * Defines a closed set of events derived from ReviewEvent, so a when over ReviewFullViewEvent can
 * be exhaustive; one event carries start-up parameters and the rest are stateless singletons.
 */
package co.lanvizo.reviews

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class ReviewFullViewEvent : ReviewEvent() {

    /**
     * Only isTablet, userIsClubMod and origin are required; unless given, isReadOnly is true and
     * clubModType is UNKNOWN.
     */
    data class OnStart(
        val bookId: String? = null,
        val userId: String? = null,
        val review: BookReview? = null,
        val reviewId: String? = null,
        val isTablet: Boolean,
        val userIsClubMod: Boolean,
        val clubContextId: String? = null,
        val clubBookContextId: String? = null,
        val clubModType: ModeratorType? = ModeratorType.UNKNOWN,
        val isReadOnly: Boolean = true,
        val origin: AnalyticsOrigin,
    ) : ReviewFullViewEvent()

    data object UserAvatarTap : ReviewFullViewEvent()

    data object CreateYourOwnEvent : ReviewFullViewEvent()

    data object EditEvent : ReviewFullViewEvent()
}
