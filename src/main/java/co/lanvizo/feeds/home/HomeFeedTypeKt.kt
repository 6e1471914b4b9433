/*
 * Maps HomeFeedType to its stored key string and back; the reverse lookup never fails.
 */
package co.lanvizo.feeds.home

internal fun HomeFeedType.toCacheValue() = when (this) {
    HomeFeedType.FOR_YOU -> HomeFeedType.FOR_YOU.key
    HomeFeedType.FOLLOWING -> HomeFeedType.FOLLOWING.key
}

/**
 * The match is exact and case-sensitive, so "Following" or any unknown string falls back to
 * FOR_YOU.
 */
internal fun String.toFeedType() = when {
    this == HomeFeedType.FOR_YOU.key -> HomeFeedType.FOR_YOU
    this == HomeFeedType.FOLLOWING.key -> HomeFeedType.FOLLOWING
    else -> HomeFeedType.FOR_YOU
}
