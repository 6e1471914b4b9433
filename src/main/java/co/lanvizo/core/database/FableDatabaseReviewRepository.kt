/*
 * Stores book reviews in the SQLDelight database and reads them back as BookReview objects, with
 * all work done on the injected dispatcher, which defaults to Dispatchers.IO. Writes split each
 * review three ways: the review row goes to reviewQueries, its book to the book repository and its
 * user to the user repository, both reached through DatabaseComponent. Reads reverse this, loading
 * the row and then fetching its user and book so the full review can be rebuilt.
 */
package co.lanvizo.core.database

import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.data.BookReview
import co.lanvizo.sqldelight.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FableDatabaseReviewRepository(
    private var appDatabase: AppDatabase,
    private var otherRepositories: DatabaseComponent,
    private val dispatchersIo: CoroutineDispatcher = Dispatchers.IO,
) : DatabaseReviewRepository {
    override suspend fun upsertReviews(reviews: List<BookReview>) {
        withContext(dispatchersIo) {
            // The review inserts share one transaction, but the book and user writes below run
            // after it, outside it.
            appDatabase.reviewQueries.transaction {
                // Reviews without an id are not stored; their books and users still are.
                reviews.filter { it.id.isNotEmpty() }.forEach {
                    val sqlReview = it.toSqlReview()
                    appDatabase.reviewQueries.insert(
                        id = sqlReview.id,
                        user_id = sqlReview.user_id,
                        book_id = sqlReview.book_id,
                        rating = sqlReview.rating,
                        emoji_reaction = sqlReview.emoji_reaction,
                        spicy_level = sqlReview.spicy_level,
                        labels = sqlReview.labels,
                        attributes = sqlReview.attributes,
                        review = sqlReview.review,
                        clubs = sqlReview.clubs,
                        club = sqlReview.club,
                        url = sqlReview.url,
                        did_not_finish = sqlReview.did_not_finish,
                        created_at = sqlReview.created_at,
                        updated_at = sqlReview.updated_at,
                        review_image = sqlReview.review_image,
                        import_source = sqlReview.import_source,
                        contains_spoilers = sqlReview.contains_spoilers,
                        counters = sqlReview.counters,
                        user_liked = sqlReview.user_liked,
                        links = sqlReview.links,
                        time_cached = sqlReview.time_cached,
                    )
                }
            }
            // Every review's book is written, one call each, even for reviews skipped above and
            // even when several reviews share a book.
            reviews.map { it.book }.forEach {
                otherRepositories.bookRepository.insertOrReplaceBook(it)
            }
            // Users are de-duplicated by id before one batch call, so three reviews by two users
            // pass two users.
            reviews.map { it.user }.distinctBy { it.id }.let {
                otherRepositories.userRepository.insertOrReplacePartialUsers(it.toList())
            }
        }
    }

    /**
     * A single review goes through the same id filter and transaction as a batch of one.
     */
    override suspend fun upsertReview(review: BookReview) {
        upsertReviews(listOf(review))
    }

    /**
     * Returns null when no row has this id, or when the stored user or book cannot be loaded, so a
     * review row alone is not enough.
     */
    override suspend fun getReview(reviewId: String): BookReview? = withContext(dispatchersIo) {
        val sqlReview = appDatabase.reviewQueries.selectById(reviewId).executeAsOneOrNull()
        if (sqlReview == null) return@withContext null
        val fableUser = otherRepositories.userRepository.getUserAsFableUser(sqlReview.user_id)
        val fableBook = otherRepositories.bookRepository.getBook(sqlReview.book_id)?.toFableBook()
        return@withContext if (fableUser != null && fableBook != null) sqlReview.toFableReview(fableUser, fableBook) else null
    }

    /**
     * User and book are looked up with the caller's ids, which the query matched, and the result
     * is null if either lookup fails.
     */
    override suspend fun getReview(userId: String, bookId: String): BookReview?  = withContext(dispatchersIo) {
        val review = appDatabase.reviewQueries.selectByBookAndUserId(book_id = bookId, user_id = userId).executeAsOneOrNull()
        if (review == null) return@withContext null
        val fableUser = otherRepositories.userRepository.getUserAsFableUser(userId)
        val fableBook = otherRepositories.bookRepository.getBook(bookId)?.toFableBook()
        return@withContext if (fableUser != null && fableBook != null) review.toFableReview(fableUser, fableBook) else null
    }

    /**
     * Only review rows are removed here and in the other deletes; the books and users stored with
     * them stay.
     */
    override suspend fun deleteReview(reviewId: String) {
        withContext(dispatchersIo) {
            appDatabase.reviewQueries.deleteReview(reviewId)
        }
    }

    override suspend fun deleteReview(userId: String, bookId: String) {
        withContext(dispatchersIo) {
            appDatabase.reviewQueries.deleteReviewByUserAndBookId(book_id = bookId, user_id = userId)
        }
    }

    override suspend fun deleteReviewsForUser(userId: String) {
        withContext(dispatchersIo) {
            appDatabase.reviewQueries.deleteReviewsForUser(userId)
        }
    }

    override suspend fun deleteAllReviews() {
        withContext(dispatchersIo) {
            appDatabase.reviewQueries.deleteAllReviews()
        }
    }
}
