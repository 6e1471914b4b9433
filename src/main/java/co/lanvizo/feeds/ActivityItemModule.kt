/*
 * Turns ActivityItemEvent values into app effects: navigation, opening web links, showing a
 * context menu or running the header state's own click lambda. By default, dispatch and track come
 * from the app graph, and callers can pass other functions through the constructor. onEvent takes
 * the current header state because the root, user and overflow branches read their callback or ids
 * from it, not from the event.
 */
package co.lanvizo.feeds

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.ContextMenuActions

class ActivityItemModule(
    val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    val track: (FableAnalytics) -> Unit = FableGraph.app.track
) {
    fun onEvent(
        event: ActivityItemEvent,
        state: ActivityItemHeaderState,
    ) {
        when (event) {
            // The click callback is optional, so a state with a null click turns a root tap into a
            // no-op.
            ActivityItemEvent.OnRootClick -> state.click?.invoke()
            is ActivityItemEvent.OverflowMenuEvent -> onOverflowMenuEvent(event, state)
            is ActivityItemEvent.OnUrlTapped -> {
                dispatch(FableAction.ShareAction.OpenWebLink(event.url))
            }
            is ActivityItemEvent.OnMentionTapped -> {
                dispatch(FableNavigation.GoToPublicProfile(event.userId))
            }
            // Unlike a mention tap, the profile id comes from the state, and a null profileId
            // means nothing is dispatched.
            ActivityItemEvent.OnUserTapped -> {
                state.profileId?.let { profileId ->
                    dispatch(FableNavigation.GoToPublicProfile(profileId))
                }
            }
        }
    }

    private fun onOverflowMenuEvent(
        event: ActivityItemEvent.OverflowMenuEvent,
        headerState: ActivityItemHeaderState,
    ) {
        when (event) {
            ActivityItemEvent.OverflowMenuEvent.ContextMenuOpened -> {
                // A null overflowMenuId ends the handler early, so no context menu is shown.
                val feedItemId = headerState.overflowMenuId ?: return
                val contextMenuActions =
                    ContextMenuActions.activityFeedItemActions(feedItemId)
                // The menu has an empty title and a cancel button; its items are the activity feed
                // actions built for this feed item id.
                val contextMenuSpec = ContextMenuSpec(
                    menuTitle = "",
                    items = contextMenuActions,
                    showCancelButton = true
                )
                dispatch(FableAction.UI.ShowContextMenu(contextMenuSpec))
            }
        }
    }
}
