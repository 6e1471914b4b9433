/*
 * Routes each SeriesDetailEvent to one view-model action and suspends until that action returns.
 * The caller supplies the PostListViewModel so that post events can be handed on to it.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import co.lanvizo.redux.FableNavigation

internal suspend fun SeriesDetailsViewModel.handleEvent(
    event: SeriesDetailEvent,
    postListViewModel: PostListViewModel,
) {
    when (event) {
        // Close tap and back press both dispatch GoBack, so they behave the same.
        SeriesDetailEvent.CloseTap -> dispatch(FableNavigation.GoBack)
        SeriesDetailEvent.OnBackPress -> dispatch(FableNavigation.GoBack)
        // Opening a book starts list-status collection for the all-seasons book. This does nothing
        // until a series with that book is loaded.
        SeriesDetailEvent.OnBookOpened -> collectAllSeasonsListStatus()
        SeriesDetailEvent.ListStatusDropDownTap -> {
            doListDropDownAction()
        }
        SeriesDetailEvent.ListStatusTap -> {
            doListStatusAction()
        }
        SeriesDetailEvent.MoreOptionsTap -> {
            doMoreOptionsAction()
        }
        SeriesDetailEvent.FloatingActionTap -> {
            doFloatingAction()
        }
        is SeriesDetailEvent.OverrideActionTap -> {
            doOverrideAction(event.view)
        }
        is SeriesDetailEvent.TabChange -> {
            changeTabs(event.selectedTab)
        }
        is SeriesDetailEvent.SuggestedClubTap -> {
            doClubReadingBookAction(event.club, event.badgeColor)
        }
        is SeriesDetailEvent.PostsEvent -> {
            // Post and post-item events both receive the caller's PostListViewModel, not a list
            // held here.
            doPostsAction(event.event, postListViewModel)
        }
        is SeriesDetailEvent.PostItemEvent -> {
            doPostItemAction(event.activity, event.event, postListViewModel)
        }
        is SeriesDetailEvent.WatchTrailerTap -> {
            doWatchTrailerAction(event.trailerUrl)
        }
    }
}
