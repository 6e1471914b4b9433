package co.lanvizo.redux

import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.OwnedBook

/**
 * Sealed, so a when over these actions can be exhaustive without an else branch.
 */
sealed class FableAction {
    sealed class BookAction : FableAction() {
        object GetOwnedBooks : BookAction()

        object GetReviewedBooks : BookAction()

        data class GetBook(val bookId: String) : BookAction()

        data class GetBookSeries(val seriesId: String) : BookAction()

        data class GetBookResult(val book: Book) : BookAction()

        data class OwnedBooksGetResult(val books: FableResult<List<OwnedBook>>) : BookAction()

        data class GetChapters(
            val bookId: String,
            val clubBookId: String?,
        ) : BookAction()

        /**
         * Repeats the request's bookId and clubBookId so the result can be matched to its
         * GetChapters call. A null clubBookId passes through unchanged.
         */
        data class GetChaptersResult(
            val bookId: String,
            val clubBookId: String?,
            val chapters: FableResult<List<Chapter>>,
        ) : BookAction()

        data class GetClubSuggestions(val bookId: String) : BookAction()

        /**
         * Carries bookId so the clubs can be tied back to the book they were requested for.
         */
        data class GetClubSuggestionsResult(
            val bookId: String,
            val suggestedClubs: List<Club>,
        ) : BookAction()

        data class DeleteOwnedBook(val bookId: String) : BookAction()

        data class DeleteBook(val bookId: String, val messageRes: Int? = null) : BookAction()

        data class OwnedBookRemoved(val book: OwnedBook) : BookAction()

        data object RefreshEomWrapAssets: BookAction()

        data class EomWrapCompleted(val monthYear: String): BookAction()

        data object EomWrapModalDismissed: BookAction()
    }
}
