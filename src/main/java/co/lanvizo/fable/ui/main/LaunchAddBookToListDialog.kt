/*
 * Starts the add-book-to-list flow. It first dispatches a ListAddBookStarted analytics event, with
 * bookType converted into its analytics media-type property, and then navigates to the
 * add-book-to-list destination.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookListEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.bookshelf.AddBookToListFragmentArgs
import co.lanvizo.redux.FableAction

suspend fun MainActivity.launchAddBookToListDialog(
    origin: AnalyticsOrigin,
    bookId: String,
    bookType: String
) {
    Common.dispatch(
        FableAction.AnalyticsAction.BookListAction(
            BookListEvent.ListAddBookStarted(
                origin = origin,
                bookId = bookId,
                mediaType = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(bookType)
            )
        )
    )
    // The destination's arguments get the raw bookType, not the converted property, together with
    // origin and the book id.
    navController.navigate(
        R.id.add_book_to_list_fragment,
        AddBookToListFragmentArgs(
            origin = origin,
            bookIdToAdd = bookId,
            bookType = bookType
        ).toBundle()
    )
}
