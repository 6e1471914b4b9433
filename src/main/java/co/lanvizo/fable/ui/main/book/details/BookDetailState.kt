/*
 * Holds the book detail screen's state as one immutable value, with separate fields for the book,
 * its ratings, the selected tab and each section's data (reviews, clubs, similar books, posts);
 * changes are made by creating a new instance, for example with copy.
 */
package co.lanvizo.fable.ui.main.book.details

import co.lanvizo.data.Book
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.reviews.compact.CompactReviewState

/**
 * Reviews, clubs and posts start out loading or expecting a next page, so those sections show as
 * pending until data arrives, while the book and rating fields stay null until known.
 */
data class BookDetailState(
    val book: Book? = null,
    val bookLoading: Boolean = false,
    val statusListType: UserBookListV2.SystemType? = null,
    val ownedBookType: OwnedBook.Status? = null,
    val currentUserId: String = "unknown",
    val averageRating: Float? = null,
    val numReviews: Int? = null,
    val reviewsSummary: ReviewResultsSummary? = null,
    val showRateButton: Boolean = false,
    val selectedTabItem: BookDetailTabItem? = null,
    val showActionButton: Boolean = false,
    val overrideActionTextRes: Int? = null,
    // reviews
    val reviewState: CompactReviewState = CompactReviewState(isLoadingVisible = true),
    // clubs
    val clubSuggestions: ClubSuggestions = ClubSuggestions(clubsLoading = true),
    // similar
    val similarBooks: List<Book> = emptyList(),
    // posts
    val postsAboutBookState: PostListState = PostListState(hasNextPage = true),
    val showBDPBookAndAuthorSeries: Boolean = false,

    val scrollToAuthor: Boolean = false,
)
