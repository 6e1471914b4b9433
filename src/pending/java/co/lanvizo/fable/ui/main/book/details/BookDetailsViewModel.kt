package co.lanvizo.fable.ui.main.book.details

import android.view.View
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.database.toFableBook
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.getStatus
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.reviews.compact.CompactReviewListState
import co.lanvizo.sqldelight.OwnedBook
import co.lanvizo.uiutils.BookListDetailsModule
import kotlinx.coroutines.flow.FlowCollector
import co.lanvizo.sqldelight.Book as DatabaseBook

class BookDetailsViewModel {
    private suspend fun doOverrideAction(view: View, listId: String) {
        // Throws if no book has loaded yet.
        BookListDetailsModule(view).addBookToBookLists(
            origin,
            book?.id!!,
            currentUserId,
            listIds = listOf(listId),
        )
    }

    private suspend fun loadBookFromDatabase(bookId: String): Book? {
        val book = booksDatabase.getBookAsFableBook(bookId)
        return book
    }
    private suspend fun subscribeToPosts(viewModel: PostListViewModel) {
        viewModel.state.collect(PostsStateCollector())
    }

    // Listeners
    inner class BookCollector(
        private val origin: AnalyticsOrigin
    ) : FlowCollector<DatabaseBook?> {
        override suspend fun emit(value: DatabaseBook?) {
            val book = value?.toFableBook() ?: return

            // Skips re-emissions of an equal book so state and the review check only run when the
            // data actually changed.
            if (this@BookDetailsViewModel.book == book) return

            // Only the first loaded book dismisses the progress dialog and logs the opened event;
            // later updates skip both.
            if (this@BookDetailsViewModel.book == null) {
                dispatch(FableAction.UI.DismissProgressDialog)

                // A null spice level counts as not spicy; only levels above NoSpice count.
                val isBookSpicy = book.calculated_fields?.popular_spicy_level
                    ?.let { it > SpicyLevelText.NoSpice.value } ?: false

                val bookType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
                track(
                    FableAnalytics.BookDetail.MediaDetailOpened(
                        book = book,
                        bookType = bookType,
                        marketplaceEnabled = false,
                        isSpicyBook = isBookSpicy,
                        tropesExpanded = book.tropes != null,
                        origin = origin
                    )
                )
            }

            this@BookDetailsViewModel.book = book
            emitState()

            compactReviewListModule.checkForReviewUpdate(book)
        }
    }

    inner class OwnershipCollector : FlowCollector<OwnedBook?> {
        override suspend fun emit(value: OwnedBook?) {
            // A null row or status is ignored, so the last known ownership stays.
            val status = value?.status?.getStatus() ?: return
            bookOwnership = status
            emitState()
        }
    }

    inner class ListStatusCollector : FlowCollector<UserBookListV2.SystemType?> {
        override suspend fun emit(value: UserBookListV2.SystemType?) {
            // Unlike ownership, a null here is stored and clears the list status.
            systemListStatus = value
            emitState()
        }
    }

    inner class PostsStateCollector : FlowCollector<PostListState> {
        override suspend fun emit(value: PostListState) {
            postsAboutBookState = value
            emitState()
        }
    }

    inner class ReviewListStateCollector : FlowCollector<CompactReviewListState> {
        override suspend fun emit(value: CompactReviewListState) {
            // The value itself is not stored; it only triggers a state re-emit.
            emitState()
        }
    }
}
