/*
 * UI state for the friends carousel; the list of entries defaults to null rather than empty.
 */
package co.lanvizo.feeds.home.friends

import co.lanvizo.data.FeedCarousel

data class FriendsCarouselState(
    val friendsCarousel: List<FeedCarousel>? = null,
)
