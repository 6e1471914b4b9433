package co.lanvizo.core.database

import co.lanvizo.data.BookReview

interface DatabaseReviewRepository {
    /**
     * Reviews are addressed either by user and book together or by review id. deleteReview has the
     * same two forms.
     */
    suspend fun getReview(userId: String, bookId: String): BookReview?
    suspend fun getReview(reviewId: String): BookReview?
    suspend fun upsertReview(review: BookReview)
    suspend fun upsertReviews(reviews: List<BookReview>)
    suspend fun deleteReview(reviewId: String)
    suspend fun deleteReview(userId: String, bookId: String)
    suspend fun deleteAllReviews()
    suspend fun deleteReviewsForUser(userId: String)
}
