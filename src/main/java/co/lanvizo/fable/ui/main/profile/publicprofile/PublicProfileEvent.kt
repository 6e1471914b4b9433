/*
 * Models the public profile screen's user actions as one sealed interface, so a when over it must
 * handle every case, and the data objects are singletons with no payload.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel

sealed interface PublicProfileEvent {
    /**
     * Carries the user, tab and origin as nullable values, plus the ReviewViewModel the screen
     * should use.
     */
    data class OnStartOrResume(
        val userId: String?,
        val reviewViewModel: ReviewViewModel,
        val tabName: String?,
        val origin: AnalyticsOrigin?
    ) : PublicProfileEvent

    data class OnTabClick(val tabItem: PublicProfileTabItem) : PublicProfileEvent

    data object OnCreateReviewClick : PublicProfileEvent

    data object OnCreatePostClick : PublicProfileEvent

    data object OnCreateListClick : PublicProfileEvent

    data object OnCreateClubClick : PublicProfileEvent

    data object OnJoinAClubClick : PublicProfileEvent

    data object OnScrolledToBottom : PublicProfileEvent
}
