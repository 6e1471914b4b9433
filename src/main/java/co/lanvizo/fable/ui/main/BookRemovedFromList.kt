/*
 * Records a list-removal analytics event for one book, then suspends three seconds before asking
 * for that list's images to be refreshed, with both steps dispatched through Common.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.BookListEvent
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.delay

suspend fun bookRemovedFromList(
    mediaType: String,
    listId: String,
    bookId: String
) {
    // The raw media type is converted to its analytics property before going into the event.
    val mediaTypeProp = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(mediaType)
    Common.dispatch(
        FableAction.AnalyticsAction.BookListAction(
            BookListEvent.ListMediaRemoved(
                listId = listId,
                mediaType = mediaTypeProp,
                bookId = bookId
            )
        )
    )
    delay(3000)
    Common.dispatch(FableAction.UserBookListAction.UpdateListImages(listOf(listId)))
}
