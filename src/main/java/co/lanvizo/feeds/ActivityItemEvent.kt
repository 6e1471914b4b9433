/*
 * Closed set of item events: singletons for taps without data, and data classes carrying the
 * tapped mention's user id or url.
 */
package co.lanvizo.feeds

sealed interface ActivityItemEvent {

    object OnRootClick : ActivityItemEvent

    object OnUserTapped : ActivityItemEvent

    data class OnMentionTapped(val userId: String) : ActivityItemEvent

    sealed interface OverflowMenuEvent : ActivityItemEvent {
        object ContextMenuOpened : OverflowMenuEvent
    }

    data class OnUrlTapped(val url: String) : ActivityItemEvent
}
