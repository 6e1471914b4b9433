/*
 * Defines the closed set of events the follow suggestions flow handles; being sealed, a when over
 * it can be exhaustive, and every id it carries may be null.
 */
package co.lanvizo.goodreads.follow

sealed interface FollowSuggestionEvent {
    data class OnStart(val jobId: String?) : FollowSuggestionEvent

    data class OpenProfile(val userId: String?) : FollowSuggestionEvent

    data object FollowAll : FollowSuggestionEvent
    data class Follow(val userId: String?) : FollowSuggestionEvent
    data class Unfollow(val userId: String?) : FollowSuggestionEvent
    data object Next : FollowSuggestionEvent
    data object Close : FollowSuggestionEvent
}
