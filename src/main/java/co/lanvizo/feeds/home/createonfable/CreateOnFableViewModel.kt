/*
 * Turns each create-choice event into a navigation action and a creator-tap analytics event that
 * names the destination. Both outputs go through injected functions, which default to
 * Common.dispatch and Common.track, so callers can pass other functions. The class holds no state
 * of its own.
 */
package co.lanvizo.feeds.home.createonfable

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableNavigation

internal class CreateOnFableViewModel(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) }
) : ViewModel() {

    fun handleEvent(event: CreateOnFableEvent) {
        when (event) {
            is CreateOnFableEvent.OnCreateClubClick -> {
                // Every branch dispatches navigation first and then tracks, and every branch tags
                // the CreateOnFable origin.
                dispatch(FableNavigation.GoToCreateClub(AnalyticsOrigin.CreateOnFable))
                trackAnalytics(destination = "club")
            }

            is CreateOnFableEvent.OnCreateListClick -> {
                dispatch(FableNavigation.GoToCreateBookList(AnalyticsOrigin.CreateOnFable))
                trackAnalytics(destination = "booklist")
            }

            is CreateOnFableEvent.OnCreateReviewClick -> {
                // The review choice goes to content search rather than to a create screen.
                dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.CreateOnFable))
                trackAnalytics(destination = "review")
            }

            is CreateOnFableEvent.OnCreatePostClick -> {
                // The post screen receives the literal id "CREATE" together with the origin.
                dispatch(
                    FableNavigation.GoToCreatePost(
                        origin = AnalyticsOrigin.CreateOnFable,
                        postId = "CREATE"
                    )
                )
                trackAnalytics(destination = "post")
            }
        }
    }

    private fun trackAnalytics(destination: String) {
        // For example, the list choice produces CreatorTap(destination = "booklist").
        track(HomeFeedAnalytics.CreatorTap(destination = destination))
    }
}
