/*
 * Declares review storage by review id or by user-and-book pair, and converts between `BookReview`
 * and the `Review` row. Labels and clubs are stored as separator-joined text. Attributes, club,
 * counters and links are stored as JSON. The reverse conversion takes the `User` and `Book` from
 * the caller, because the row keeps only their ids.
 */
package co.lanvizo.core.database

import co.lanvizo.common.Common
import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.ActivityLinksWrapper
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.SmallClub
import co.lanvizo.data.User
import co.lanvizo.sqldelight.Review
import java.time.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

interface DatabaseReviewRepository {
    /**
     * Looks up the review a user wrote for a book, and returns null when there is none.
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

/**
 * An empty labels set or clubs list is stored as null, and `time_cached` is set to the current
 * time in epoch milliseconds on each conversion.
 */
fun BookReview.toSqlReview() = Review(
  0L,
  id = id,
  user_id = user.id,
  book_id = book.id,
  rating = rating.toDouble(),
  emoji_reaction = emoji_reaction?.name,
  spicy_level = spicy_level?.toLong(),
  labels = labels.ifEmpty { null }?.joinToString(separator = "\u002C"),
  attributes = Common.json.encodeToString(attributes),
  review = review,
  clubs = clubs.ifEmpty { null }?.joinToString(separator = "\u002C"),
  club = club?.let { Common.json.encodeToString(it) },
  url = url,
  did_not_finish = did_not_finish,
  created_at = getCreatedAtForDatabase(),
  updated_at = getUpdatedAtForDatabase(),
  review_image = review_image,
  import_source = import_source,
  contains_spoilers = contains_spoilers,
  counters = Common.json.encodeToString(counters),
  user_liked = user_liked,
  links = links?.let { Common.json.encodeToString(it) },
  time_cached = Instant.now().toEpochMilli()
)

/**
 * Joined fields are split on the same separator used when writing, so a label that contains the
 * separator comes back as two labels. An unknown emoji name makes `Emoji.valueOf` throw. Null
 * counters become `ActivityCountsWrapper(0, 0)`, and a null `user_liked` becomes false.
 */
fun Review.toFableReview(user: User, book: Book) = BookReview(
  id = id,
  user = user,
  book = book,
  rating = rating.toFloat(),
  emoji_reaction = emoji_reaction?.let { Emoji.valueOf(it) },
  spicy_level = spicy_level?.toInt(),
  labels = labels?.split("\u002C")?.toSet() ?: setOf(),
  attributes = attributes?.let { Common.json.decodeFromString<List<ReviewTag>?>(it) } ?: emptyList(),
  review = review,
  clubs = clubs?.split("\u002C") ?: emptyList(),
  club = club?.let { Common.json.decodeFromString<SmallClub?>(it) },
  url = url,
  did_not_finish = did_not_finish,
  created_at = created_at,
  updated_at = updated_at,
  review_image = review_image,
  import_source = import_source,
  contains_spoilers = contains_spoilers,
  counters = counters?.let { Common.json.decodeFromString<ActivityCountsWrapper?>(it) } ?: ActivityCountsWrapper(
    0,
    0
  ),
  user_liked = user_liked ?: false,
  links = links?.let { Common.json.decodeFromString<ActivityLinksWrapper?>(it) }
)
