/*
 * Defines the closed set of events a home feed screen can receive, so a `when` over HomeFeedEvent
 * can be exhaustive without an else branch. Payload-free events are data objects with one shared
 * instance each. Events that carry item ids, counts, view details or app state are data classes
 * compared by value.
 */
package co.lanvizo.feeds.home

import co.lanvizo.core.AppState

sealed interface HomeFeedEvent {

    data class OnAppStateUpdate(
        val state: AppState
    ) : HomeFeedEvent

    data object ForceRefresh : HomeFeedEvent

    data object OnRefresh : HomeFeedEvent

    data object OnScrollToBottom : HomeFeedEvent

    data object ScrollToTopComplete : HomeFeedEvent

    data object OnStart : HomeFeedEvent

    data class OnItemUpdated(val itemId: String, val totalComments: Int) : HomeFeedEvent

    data class OnItemDeleted(val itemId: String) : HomeFeedEvent

    data object NotificationsTap : HomeFeedEvent

    data object FindUsersTap : HomeFeedEvent

    data object GroupChatTap : HomeFeedEvent

    data object OnCreateOnFableClick : HomeFeedEvent

    data object OnCreateOnFableModalDismiss : HomeFeedEvent

    data object DebugInfoTap : HomeFeedEvent

    data object OnDialogDismiss : HomeFeedEvent

    data class OnItemViewed(
        val itemId: String,
        val itemType: String,
        val rank: Int,
        val read: Boolean,
        val dataSource: List<String>
    ) : HomeFeedEvent
}
