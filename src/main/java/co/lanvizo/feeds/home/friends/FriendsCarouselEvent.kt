/*
 * Events the friends carousel can raise. The swipe and tap events carry a nullable feed type or
 * id, so handlers must accept null.
 */
package co.lanvizo.feeds.home.friends

import co.lanvizo.feeds.home.HomeFeedType

sealed interface FriendsCarouselEvent {

    data object OnStart : FriendsCarouselEvent

    data class OnCarouselSwiped(val homeFeedType: HomeFeedType?) : FriendsCarouselEvent

    data class OnMediaTapped(val bookId: String?) : FriendsCarouselEvent

    data class OnProfileTapped(val userId: String?) : FriendsCarouselEvent

    data object OnGoodReadImportStart : FriendsCarouselEvent
}
