/*
 * Builds a Store5 mutable store for book reviews that reads and writes a local database and
 * fetches from, and posts to, a remote review repository. On reads, the fetcher loads a review by
 * user-and-book or by review id. The identity converter passes that review unchanged to the source
 * of truth, which upserts it into the database. Writes go through the updater, which accepts only
 * create and update keys and sends the review over the network. Failed network responses become
 * exceptions.
 */
package co.lanvizo.core.store

import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.BookReview
import co.lanvizo.data.toCreateRequest
import co.lanvizo.data.toUpdateRequest
import java.io.IOException
import org.mobilenativefoundation.store.store5.Converter
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MutableStore
import org.mobilenativefoundation.store.store5.MutableStoreBuilder
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Updater
import org.mobilenativefoundation.store.store5.UpdaterResult

internal class ReviewStoreFactory(
    private val reviewRepository: ReviewRepository,
    private val databaseReviewRepository: DatabaseReviewRepository
) {
    /**
     * The key kind decides which database lookup or delete runs. The writer ignores the key and
     * upserts the review itself, and deleteAll clears every stored review.
     */
    private fun buildSourceOfTruth(): SourceOfTruth<ReviewKey, BookReview, BookReview> =
        SourceOfTruth.of(
            nonFlowReader = { key: ReviewKey ->
                when (key) {
                    is ReviewKey.BookUserId -> databaseReviewRepository.getReview(key.userId, key.bookId)
                    is ReviewKey.ReviewId -> databaseReviewRepository.getReview(key.reviewId)
                    else -> throw IllegalStateException("Wrong kind of review key used $key")
                }
            },
            writer = { key, bookReview ->
                databaseReviewRepository.upsertReview(bookReview)
            },
            delete = { key ->
                when (key) {
                    is ReviewKey.BookUserId -> databaseReviewRepository.deleteReview(key.userId, key.bookId)
                    is ReviewKey.ReviewId -> databaseReviewRepository.deleteReview(key.reviewId)
                    else -> throw IllegalStateException("Wrong kind of review key used $key")
                }
            },
            deleteAll = { databaseReviewRepository.deleteAllReviews() }
        )

    private fun buildFetcher() = Fetcher
        .of { key: ReviewKey ->
            val response = when (key) {
                is ReviewKey.BookUserId -> reviewRepository.getUserReviewOfBook(key.userId, key.bookId)
                is ReviewKey.ReviewId -> reviewRepository.getBookReviewById(key.reviewId)
                else -> throw IllegalStateException("Wrong kind of review key used $key")
            }
            // Only a Success yields a value. Any other response is thrown, so Store reports an
            // error and nothing is written to the database.
            if (response is NetworkResponse.Success) {
                response.body!!
            } else {
                // The response's own exception is preferred. Without one, an IOException carries
                // the message taken from the server error.
                throw response.getException() ?: IOException(response.getFableErrorMessage())
            }
        }

    /**
     * The network, local and output types are all BookReview, so both conversions return the
     * review as is.
     */
    private fun buildConverter(): Converter<BookReview, BookReview, BookReview> =
        Converter.Builder<BookReview, BookReview, BookReview>()
            .fromNetworkToLocal { userReview -> userReview }
            .fromOutputToLocal { userReview -> userReview }
            .build()

    /**
     * Create and Update keys carry the club book id used to build the request, while the book id
     * comes from the review being posted.
     */
    private fun buildUpdater() =
        Updater.by<ReviewKey, BookReview, NetworkResponse<BookReview, FableError>>(post = { key, bookReview ->
            val response = when (key) {
                is ReviewKey.Create -> reviewRepository.createBookReview(bookReview.book.id, bookReview.toCreateRequest(key.clubBookId))
                is ReviewKey.Update -> reviewRepository.updateBookReview(bookReview.book.id, bookReview.toUpdateRequest(key.clubBookId))
                else -> throw IllegalStateException("Wrong kind of review key used $key")
            }
            if (response is NetworkResponse.Success) {
                UpdaterResult.Success.Typed(response.body)
            } else {
                // When the response has no exception, the fallback message names the review id.
                UpdaterResult.Error.Exception(response.getException() ?: IOException("Failed to update review ${bookReview.id}"))
            }
        })

    /**
     * The fetcher, source of truth and converter form the read path, and the updater is attached
     * last to make the store mutable.
     */
    private fun buildStore() =
        MutableStoreBuilder.from(
            fetcher = buildFetcher(),
            sourceOfTruth = buildSourceOfTruth(),
            converter = buildConverter(),
        ).build(updater = buildUpdater())

    /**
     * The store is built once, when the factory is created, so each factory instance owns a single
     * store.
     */
    val store: MutableStore<ReviewKey, BookReview> = buildStore()
}
