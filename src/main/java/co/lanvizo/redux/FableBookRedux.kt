/*
 * Routes book actions two ways. middle forwards each recognized action to a method on an optional
 * FableMiddleware for side effects such as fetching, deleting, analytics and repository caching.
 * reduce builds a new AppState by copying the books sub-state with the action's payload.
 * ReviewedBooksGetResult, OwnedBooksGetResult and OwnedBookRemoved are handled by both functions,
 * so one payload feeds both the repository and the state. Actions neither function names are
 * ignored by middle and make reduce return an unchanged copy.
 */
package co.lanvizo.redux

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.getOwnedFullBooks
import co.lanvizo.core.getOwnedSampleBooks
import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.utils.DateUtils

object FableBookRedux {
    /**
     * A null middleware turns every branch into a no-op through the safe calls.
     */
    fun middle(middleware: FableMiddleware?, action: FableAction.BookAction) {
        when (action) {
            is FableAction.BookAction.GetClubSuggestions -> middleware?.getClubSuggestionsForBook(action.bookId)
            is FableAction.BookAction.GetBook -> middleware?.getBook(action.bookId)
            is FableAction.BookAction.GetBookSeries -> middleware?.getBookSeries(action.seriesId)
            is FableAction.BookAction.GetOwnedBooks -> middleware?.getOwnedBooks()
            is FableAction.BookAction.GetReviewedBooks -> middleware?.getRecentlyReviewedBooks()
            is FableAction.BookAction.SendBookLinkSms -> middleware?.sendBookLinkSms(action.phoneNumber, action.bookId, action.origin)
            is FableAction.BookAction.DeleteBook -> middleware?.deleteBook(action.bookId, action.messageRes)
            is FableAction.BookAction.DeleteOwnedBook -> middleware?.deleteOwnedBook(action.bookId)
            is FableAction.BookAction.GetChapters -> middleware?.getBookChapters(action.bookId, action.clubBookId)
            is FableAction.BookAction.OwnedBookRemoved -> {
                // The analytics event is sent before the delete request, using the full book
                // object rather than only its id.
                middleware?.sendAnalytics(FableAnalytics.Bookshelf.RemovedOwnedBook(action.book))
                middleware?.deleteOwnedBook(action.book.id)
            }
            is FableAction.BookAction.RemoveOwnedBook -> middleware?.removeOwnedBook(action.book)
            is FableAction.BookAction.GetBookResult -> middleware?.addBookToRepository(action.book)
            is FableAction.BookAction.ReviewedBooksGetResult -> {
                // Failed results add nothing to the repository, and a success whose nested
                // response or book list is null is skipped by the safe-call chain.
                if (action.booksWrapper.isSuccess) {
                    action.booksWrapper.value?.response?.books?.forEach {
                        middleware?.addBookToRepository(it)
                    }
                }
            }
            is FableAction.BookAction.OwnedBooksGetResult -> {
                if (action.books.isSuccess) {
                    middleware?.addOwnedBooksToRepository(action.books.value!!)
                }
            }
            is FableAction.BookAction.BookDownloadProgressUpdate -> {
                middleware?.onBookDownloadProgressUpdate(action.progress)
            }
            is FableAction.BookAction.BookDownloadComplete -> {
                // Both the previous and the new club data go along with the license, so the
                // middleware can compare them when the download finishes.
                middleware?.bookDownloadComplete(action.success, action.bookId, action.license, action.previousClubData, action.clubData)
            }
            FableAction.BookAction.RefreshEomWrapAssets -> {
                middleware?.refreshEomWrapAssets()
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Apart from the timestamps taken from System.currentTimeMillis, each branch derives the new
     * state only from the old state and the action.
     */
    fun reduce(state: AppState, action: FableAction.BookAction): AppState = with(state) {
        when (action) {
            is FableAction.BookAction.GetClubSuggestionsResult -> {
                // The suggestions map is keyed by book id, so a newer result for the same book
                // replaces the older entry.
                copy(
                    books = books.copy(
                        clubSuggestions = books.clubSuggestions + (action.bookId to action.suggestedClubs)
                    ),
                )
            }
            is FableAction.BookAction.BookDeleted -> copy(
                books = books.copy(
                    licenses = books.licenses - action.bookId
                )
            )
            is FableAction.BookAction.ReviewedBooksGetResult -> {
                if (action.booksWrapper.isSuccess) {
                    // Collecting into a set drops books that compare equal, and the result
                    // replaces the previous reviewed set rather than merging with it.
                    val bookSet: MutableSet<Book> = mutableSetOf()
                    action.booksWrapper.value?.response?.books?.forEach {
                        bookSet.add(it)
                    }
                    copy(
                        books = books.copy(
                            reviewedBooks = bookSet.toSet()
                        )
                    )
                } else {
                    // On failure the reviewed books stay as they were.
                    copy()
                }
            }
            is FableAction.BookAction.OwnedBooksGetResult -> {
                if (action.books.isSuccess) {
                    copy(
                        books = books.copy(
                            ownedBooks = buildMap {
                                // The owned-books map is rebuilt from scratch, so books missing
                                // from this result disappear from it; a null list yields an empty
                                // map.
                                action.books.value?.forEach { put(it.id, it) }
                            },
                            ownedBooksTimestamp = System.currentTimeMillis(),
                            bookUpgradeAvailable = books.bookUpgradeAvailable.toMutableMap().apply {
                                // Entries are written only for ids in this result, so earlier
                                // upgrade flags for other books stay in the map.
                                action.books.value?.forEach {
                                    val owns = getOwnedSampleBooks().any { book -> book.id == it.id } && it.status == OwnedBook.Status.Owned
                                    val hasSample = getOwnedFullBooks().any { book -> book.id == it.id } && it.status == OwnedBook.Status.Sample
                                    // For example, a book that appears in getOwnedSampleBooks()
                                    // and now reports Owned is marked Owned; any other combination
                                    // ends as Unknown.
                                    this[it.id] = when {
                                        owns -> OwnedBook.Status.Owned
                                        hasSample -> OwnedBook.Status.Sample
                                        else -> OwnedBook.Status.Unknown
                                    }
                                }
                            }
                        )
                    )
                } else {
                    // On failure only the timestamp moves, so the owned list is kept but marked as
                    // freshly fetched.
                    copy(
                        books = books.copy(
                            ownedBooksTimestamp = System.currentTimeMillis()
                        )
                    )
                }
            }
            is FableAction.BookAction.OwnedBookRemoved -> {
                copy(
                    books = books.copy(
                        ownedBooks = books.ownedBooks - action.book.id,
                        ownedBooksTimestamp = System.currentTimeMillis(),
                    )
                )
            }
            is FableAction.BookAction.GetChaptersResult -> {
                if (action.chapters.isSuccess) {
                    copy(
                        books = books.copy(
                            bookChapters = books.bookChapters + ((action.clubBookId.takeIf { it != null } ?: action.bookId) to action.chapters.value!!)
                        )
                    )
                } else {
                    // A failed chapter fetch leaves the existing chapter map untouched.
                    copy()
                }
            }
            is FableAction.BookAction.CacheEomWrapAssets -> copy(
                books = books.copy(
                    eomWrapAssets = action.eomWrapAssets
                )
            )
            is FableAction.BookAction.EomWrapCompleted -> copy(
                books = books.copy(
                    lastWrapCompleted = action.monthYear
                )
            )
            // The dismissal is stored as the tag from DateUtils.getEomWrapDateTag rather than as a
            // raw time.
            FableAction.BookAction.EomWrapModalDismissed -> copy(
                books = books.copy(
                    lastWrapModalDismissed = DateUtils.getEomWrapDateTag()
                )
            )
            else -> {
                // Actions handled only by middle end here with the state unchanged.
                copy()
            }
        }
    }
}
