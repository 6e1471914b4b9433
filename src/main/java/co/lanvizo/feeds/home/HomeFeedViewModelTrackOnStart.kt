/*
 * Sends a home-feed start performance event with the current user's id, the given rate and whether
 * the calling coroutine is still active.
 */
package co.lanvizo.feeds.home

import co.lanvizo.analytics.FableAnalytics
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun HomeFeedViewModel.trackOnStart(rate: Float) {
    track(
        FableAnalytics.Performance.HomeFeedEventOnStart(
            currentUser.id,
            coroutineContext.isActive,
            rate
        )
    )
}
