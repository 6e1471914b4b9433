/*
 * Holds review tags keyed by string, a list of tag categories, user-created reviews and book
 * reviews keyed by string, with every field defaulting to an empty collection.
 */
package co.lanvizo.core

import co.lanvizo.data.BookReview
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory
import kotlinx.serialization.Serializable

/**
 * Works with both kotlinx and Java serialization; the defaults let kotlinx decode input that lacks
 * a field as an empty collection.
 */
@Serializable
data class Reviews(
    val reviewTags: Map<String, ReviewTag> = emptyMap(),
    val categorizedTags: List<ReviewTagCategory> = emptyList(),
    val userReviews: List<UserCreatedBookReview> = emptyList(),
    val reviews: Map<String, BookReview> = emptyMap(),
) : java.io.Serializable
