package co.lanvizo.data

/**
 * Adds properties from BookParams to a Book
 */
fun Book.addBookParams(bookParams: BookParams?): Book {
    // Non-null bookParams fields replace the book's values, and a null bookParams gives an
    // unchanged copy.
    val readingStatus = bookParams?.reading_status ?: reading_status
    return copy(
        started_reading_at = bookParams?.startedDate ?: started_reading_at,
        finished_reading_at = bookParams?.finishedDate ?: finished_reading_at,
        reading_status = readingStatus
    )
}

/**
 * Determines if a book is a reread,
 * if any of its reading statuses has a finished_reading_at date that isn't null
 */
fun Book.isReread(): Boolean {
    // A null status list counts as not reread.
    return reading_status?.any { it.finished_reading_at != null } ?: false
}

fun Book.hasReviewOrRating(): Boolean = has_review == true || review_link != null || user_rating != null
