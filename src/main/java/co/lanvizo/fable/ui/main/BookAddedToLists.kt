/*
 * Handles what follows adding a book to lists from MainActivity. It records an analytics event,
 * trims the back stack according to the current screen and origin, and shows a confirmation
 * snackbar. After a three-second suspension, it asks for list images to be refreshed and for the
 * app review dialog check. Because it suspends, it must run in a coroutine.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookListEvent
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import kotlinx.coroutines.delay

suspend fun MainActivity.bookAddedToLists(
    origin: AnalyticsOrigin,
    bookId: String,
    mediaType: String,
    reread: Boolean,
    addListIds: List<String>,
    removeListIds: List<String>?
) {
    Common.dispatch(
        FableAction.AnalyticsAction.BookListAction(
            BookListEvent.ListAddMediaCompleted(
                origin,
                bookId,
                FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(mediaType),
                reread
            )
        )
    )
    val currentDestination = navController.currentBackStackEntry?.destination?.id
    // The stack is popped back to list detail only when both conditions hold: the user is on
    // search, book details or series details, and the add started from a list details header,
    // empty state or media item. Otherwise, being on the add-to-list screen pops just that one
    // entry.
    if (setOf(
            R.id.content_search_fragment,
            R.id.book_details_fragment,
            R.id.series_details_fragment
        ).contains(currentDestination)
        && setOf(AnalyticsOrigin.ListDetailsHeader, AnalyticsOrigin.ListDetailsEmptyState, AnalyticsOrigin.ListDetailsMedia).contains(origin)
    ) {
        // Setting inclusive to false keeps the list detail entry and removes everything above it.
        navController.popBackStack(
            R.id.media_list_detail_fragment,
            inclusive = false
        )
    } else if (currentDestination == R.id.add_book_to_list_fragment) {
        navController.popBackStack()
    }

    // Only the exact value "watch" picks the watch message, and every other media type gets the
    // book message.
    val saveSnackMessage = when (mediaType) {
        "watch" -> R.string.watch_list_saved_snack
        else -> R.string.book_list_saved_snack
    }

    // No snackbar appears when the top fragment is the relevant list, which is judged by the first
    // added id.
    if (!topFragmentIsRelevantBookList(navController, addListIds.firstOrNull())) {
        // A View action needs a single target. Adding ["a"] with null or empty removals links to
        // list "a", while ["a","b"], an empty add list or any removal shows the plain message.
        if (addListIds.size == 1 && removeListIds.isNullOrEmpty()) {
            val listId = addListIds.first()
            showSnackbar(
                icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                message = TextResource.fromStringId(saveSnackMessage),
                actionLabel = TextResource.fromStringId(R.string.view),
                action = {
                    Common.dispatch(FableNavigation.GoToBookListDetail(listId))
                }
            )
        } else {
            showSnackbar(
                icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                message = TextResource.fromStringId(saveSnackMessage)
            )
        }
    }

    delay(3000)
    // The union drops duplicates, so adds ["a","b"] with removals ["b","c"] refresh ["a","b","c"].
    // Null removals count as none.
    Common.dispatch(FableAction.UserBookListAction.UpdateListImages(addListIds.union(removeListIds ?: emptyList()).toList()))

    Common.dispatch(FableNavigation.CheckAndShowAppReviewDialog(AnalyticsOrigin.AddMediaToList))

}
