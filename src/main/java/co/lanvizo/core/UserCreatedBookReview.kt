package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * Represents a user-created book review reference.
 *
 * @property reviewId The unique identifier of the review
 * @property bookId The ID of the book this review is about
 */
@Serializable
data class UserCreatedBookReview(
    val reviewId: String,
    val bookId: String
): java.io.Serializable
