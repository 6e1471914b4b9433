@file:JvmName("FeedCarouselKt")

package co.lanvizo.data

/**
 * Index of the friends carousel in the following feed.
 */
const val FOLLOWING_FEED_FRIENDS_CAROUSEL_INDEX = 7
