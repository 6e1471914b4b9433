package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2

// Actions about a user's book lists.
sealed class FableAction {
    /**
     * Sealed, so a `when` over these actions can be exhaustive without an else branch, and a new
     * subclass breaks such a `when` until it is handled.
     */
    sealed class UserBookListAction : FableAction() {
        data class BookListCreated(
            val origin: AnalyticsOrigin,
            val listResult: FableResult<UserBookListV2>,
            val bookIdToAdd: String?
        ) : UserBookListAction()

        data class BookListDeleted(
            val listId: String,
            val mediaType: String,
            val result: FableResult<Unit>
        ) : UserBookListAction()

        data class BookListEdited(
            val origin: AnalyticsOrigin,
            val listResult: FableResult<UserBookListV2>
        ) : UserBookListAction()

        /**
         * An object, so every dispatch is the same instance and carries no data.
         */
        object ClearListsContainingBook : UserBookListAction()

        data class BookRemovedFromList(
            val bookId: String,
            val listId: String,
            val mediaType: String,
            val result: FableResult<Unit>
        ) : UserBookListAction()

        data class BookListViewed(val listId: String) : UserBookListAction()

        data class BookSaveButtonPressed(
            val origin: AnalyticsOrigin,
            val bookId: String,
            val bookType: String
        ) : UserBookListAction()

        data class ConfirmDeleteBookList(val list: UserBookListV2) : UserBookListAction()

        data class GetListsContainingBookStarted(val bookId: String) : UserBookListAction()

        /**
         * Repeats the book id beside the result, so it can be paired with the started action for
         * that book.
         */
        data class GetListsContainingBookFinished(
            val bookId: String,
            val result: FableResult<Set<String>>
        ) : UserBookListAction()
    }
}
