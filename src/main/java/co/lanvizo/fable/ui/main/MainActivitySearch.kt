package co.lanvizo.fable.ui.main

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.search.ContentSearchFragmentArgs

// Search opened from a list, and the reader's status lists: MainActivity's overrides delegate here.

/** The search adds what is picked to the list it was opened from (the list detail, onboarding quiz and streak editor). */
fun MainActivity.showSearchFromBookList(origin: AnalyticsOrigin, bookList: UserBookListV2, contentType: ContentType, searchBookInPreviewMode: Boolean) {
    navController.navigate(
        R.id.content_search_fragment,
        ContentSearchFragmentArgs(
            bookListIdToAddSelectionTo = bookList.id,
            origin = origin,
            contentType = contentType,
            searchBookInPreviewMode = searchBookInPreviewMode
        ).toBundle()
    )
}

/** Opens the reader's own list of this status (Finished, Currently Reading...), when there is one. */
suspend fun MainActivity.goToStatusList(systemType: UserBookListV2.SystemType) {
    findStatusListId(systemType)?.let { bookListSelectedImpl(it) }
}
