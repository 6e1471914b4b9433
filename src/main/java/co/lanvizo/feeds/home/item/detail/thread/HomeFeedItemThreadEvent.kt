/*
 * Events for the item thread screen; because the interface is sealed, an exhaustive when must
 * handle both cases.
 */
package co.lanvizo.feeds.home.item.detail.thread

sealed interface HomeFeedItemThreadEvent {
    data class OnStart(
        val itemId: String,
        val threadParentId: String,
        val type: String,
    ) : HomeFeedItemThreadEvent

    object OnCommentTextFieldClearOrKeyboardClose : HomeFeedItemThreadEvent
}
