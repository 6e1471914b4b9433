/*
 * Routes room UI events to app-wide dispatch and analytics, tagging them with the item id and type
 * stored by init. init must run before handleCommonRoomEvent, which reads those fields. The
 * constructor's dispatch and track default to Common's, but any function can be passed in.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

/**
 * Module to handle message events from a room UI component that need to be redirected to an
 * Activity:
 *     e.g. navigation, analytics tracking
 */
class MessageEventModule(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) }
) {

    // Args for this module
    private lateinit var itemId: String
    private lateinit var itemType: String
    // Emits the current state to the UI
    private lateinit var emitState: suspend () -> Unit

    // This must be called before any event is handled, because reading an unset lateinit field
    // throws UninitializedPropertyAccessException.
    fun init(
        itemId: String,
        itemType: String,
        emitState: suspend () -> Unit
    ) {
        this.itemId = itemId
        this.itemType = itemType
        this.emitState = emitState
    }

    suspend fun handleCommonRoomEvent(event: CommonRoomEvent) {
        // Event types not matched here fall through to the empty else branch, so they are ignored
        // without error.
        when (event) {
            is CommonRoomEvent.OnMessageClick -> {
                // Clicks on messages already in a thread do nothing. A top-level click is tracked
                // first, then opens the thread with the clicked message's id as the parent.
                if (!event.isInThread) {
                    track(
                        HomeFeedAnalytics.ItemOpenedThread(
                            objectId = itemId,
                            objectType = itemType
                        )
                    )
                    dispatch(
                        FableNavigation.GoToHomeFeedItemThread(
                            itemId = itemId,
                            threadParentId = event.message.id,
                            itemType = itemType
                        )
                    )
                }
            }
            is CommonRoomEvent.OnScrolledToPosition -> emitState()
            is CommonRoomEvent.OnMessageUrlTap -> {
                dispatch(FableAction.ShareAction.OpenWebLink(event.url))
            }
            is CommonRoomEvent.OnMessageMentionTap -> {
                // A mention tap is tracked first, then it navigates to the tapped user's public
                // profile.
                track(FableAnalytics.Chat.HomeMentionTapped)
                dispatch(FableNavigation.GoToPublicProfile(event.userId))
            }
            is CommonRoomEvent.BackButtonClicked -> dispatch(FableNavigation.GoBack)
            else -> { // Other events are not handled by this module
            }
        }
    }
}
