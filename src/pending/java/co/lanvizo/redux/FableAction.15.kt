package co.lanvizo.redux

import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.FolioBook

/**
 * Sealed at every level, so a `when` over these actions can be exhaustive without an else branch.
 */
sealed class FableAction {
    sealed class FeaturedAction : FableAction() {
        data object DownloadFeaturedBookLists : FeaturedAction()
        data object DownloadFeaturedWatchLists : FeaturedAction()
        /**
         * Plain `object`, unlike its `data object` siblings, so its toString prints the class name
         * with a hash code.
         */
        object RefreshForYouBookList : FeaturedAction()

        data class ForYouBookListResult(val result: FableResult<List<Book>>) : FeaturedAction()
        data class FeaturedBookListResult(val result: FableResult<BookList>) : FeaturedAction()
        data class FeaturedWatchListResult(val result: FableResult<BookList>) : FeaturedAction()
        data class FeaturedBookListsResult(val result: FableResult<List<BookList>>) : FeaturedAction()
        data class FeaturedWatchListsResult(val result: FableResult<List<BookList>>) : FeaturedAction()
        data class SetBookListHorizontalScrollVisibility(val visible: Boolean) : FeaturedAction()
        data class SetWatchListHorizontalScrollVisibility(val visible: Boolean) : FeaturedAction()
    }

    sealed class FirebaseAction : FableAction() {
        data class SetJoinedYear(val joinedYear: Int) : FirebaseAction()
        data class FcmTokenReceived(val token: String) : FirebaseAction()
        data class FcmTokenUpdated(val token: String) : FirebaseAction()
    }

    sealed class FolioAction : FableAction() {
        sealed class BooksAction : FolioAction() {
            data class Get(val id: String) : BooksAction()
            /**
             * Carries the requested id, so a result can be matched to the Get that asked for it.
             */
            data class FolioBooksGetResult(
                val id: String,
                val result: FableResult<List<FolioBook>>
            ) : BooksAction()
        }
    }
}
