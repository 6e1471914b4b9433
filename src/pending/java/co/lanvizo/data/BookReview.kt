package co.lanvizo.data

/**
 * Null review becomes an empty string and null contains_spoilers becomes false. club_books holds
 * only the given id, or is empty when it is null.
 */
fun BookReview.toCreateRequest(clubBookId: String?): CreateBookReviewRequest {
    return CreateBookReviewRequest(
        rating = rating,
        emoji_reaction = emoji_reaction,
        labels = labels,
        review = review ?: "",
        clubs = clubs,
        club_books = clubBookId?.let { listOf(clubBookId) } ?: listOf(),
        contains_spoilers = contains_spoilers ?: false,
        spicy_level = spicy_level,
        did_not_finish = did_not_finish
    )
}

/**
 * Unlike create, review and contains_spoilers pass through even when null.
 */
fun BookReview.toUpdateRequest(clubBookId: String?): UpdateBookReviewRequest {
    return UpdateBookReviewRequest(
        review_id = id,
        rating = rating,
        emoji_reaction = emoji_reaction,
        labels = labels,
        review = review,
        clubs = clubs,
        club_books = clubBookId?.let { listOf(clubBookId) } ?: listOf(),
        contains_spoilers = contains_spoilers,
        spicy_level = spicy_level,
        did_not_finish = did_not_finish
    )
}
