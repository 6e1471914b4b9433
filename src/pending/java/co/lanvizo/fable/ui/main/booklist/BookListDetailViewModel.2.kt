package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.common.Common
import co.lanvizo.core.getCurrentUser
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.MediaType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingStatus
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.getStartFinishedDates
import co.lanvizo.data.isCurrentlyReadingList
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.getActionButtonProperties
import co.lanvizo.textresource.TextResource

/**
 * Caps the combined list of content rating plus tags, so the rating takes one of the 3 slots when
 * present.
 */
private const val MAX_TAGS = 3

/**
 * A null list fails every comparison here, so it never shows tags.
 */
internal fun UserBookListV2?.shouldShowTags(): Boolean =
    this?.isCustom == true ||
        this?.systemType == UserBookListV2.SystemType.WANT_TO_READ ||
        this?.systemType == UserBookListV2.SystemType.CURRENTLY_READING ||
        this?.mediaType == MediaType.watch

/**
 * A null list passes both inequality checks, so it does show the description.
 */
internal fun UserBookListV2?.shouldShowDescription(): Boolean =
    (this?.systemType != UserBookListV2.SystemType.FINISHED &&
        this?.systemType != UserBookListV2.SystemType.FINISHED_WATCH) ||
        this?.mediaType == MediaType.watch

/**
 * A finished book always shows 100%, whatever percentage it stores. Zero progress is shown only on
 * a currently reading list and hidden elsewhere.
 */
private fun Book.getReadingProgressText(list: UserBookListV2?): TextResource? {
    val progress = reading_progress
    val currentPercentage = progress?.current_percentage
    return when {
        progress?.status == ReadingStatus.FINISHED -> TextResource.fromStringId(R.string.one_hundred_percent)
        currentPercentage == null -> null
        list != null && list.isCurrentlyReadingList() -> TextResource.fromStringId(R.string.percentage, currentPercentage)
        currentPercentage != 0 -> TextResource.fromStringId(R.string.percentage, currentPercentage)
        else -> null
    }
}

/**
 * Builds the row state for one book on a list. The list may be null, and each derived flag falls
 * back accordingly.
 */
internal fun Book.toBookListDetailBookState(
    bookOwnership: OwnedBook.Status,
    list: UserBookListV2?,
    isCurrentUserList: Boolean,
    review: BookReview?,
    enableRereads: Boolean
): BookListDetailBookState {
    val isTVList = list?.mediaType == MediaType.watch
    val contentRating = if (isTVList) {
        // An empty rating is dropped so it doesn't use up a tag slot with a blank entry.
        content_rating?.takeIf { it.isNotEmpty() }?.let(::listOf)
    } else null

    // TV lists take series genres. Other lists put moods first, then genres, so moods win the
    // slots left under MAX_TAGS.
    val bookTags = if (isTVList) {
        series_genres ?: emptyList()
    } else {
        (storygraph_tags?.moods ?: emptyList()) +
            (storygraph_tags?.genres ?: emptySet<String>())
    }

    val isListOwner = list?.userId == Common.state.getCurrentUser().id
    // Only the system FINISHED list counts here; FINISHED_WATCH and custom lists do not.
    val isFinishedList = list != null && list.isSystem && list.systemType == UserBookListV2.SystemType.FINISHED

    // Ownership can only set is_owned to true here. Any other status keeps the book's own value.
    return BookListDetailBookState(
        book = copy(
            is_owned = if (bookOwnership == OwnedBook.Status.Owned) true else is_owned
        ),
        userId = list?.userId,
        isTVList = isTVList,
        actionButtonProperties = getActionButtonProperties(bookOwnership),
        readingProgressText = getReadingProgressText(list),
        mediaType = list?.mediaType?.name ?: "book",
        tags = (contentRating.orEmpty() + bookTags).take(MAX_TAGS),
        isCurrentlyReadingList = list?.systemType == UserBookListV2.SystemType.CURRENTLY_READING,
        showTags = list.shouldShowTags(),
        showDescription = list.shouldShowDescription(),
        review = review,
        startFinishedDateCta = getStartFinishedDates(isCurrentUserList, isFinishedList, enableRereads),
        isCurrentUserList = isCurrentUserList,
        showHandle = !isListOwner,
        ratingLabel = when {
            // The owner without written review text is offered AddReview. Anyone viewing written
            // text gets ReadReview, and a non-owner with no text gets no label.
            isListOwner && review?.review.isNullOrBlank() -> RatingLabel.AddReview
            review?.review.isNullOrBlank().not() -> RatingLabel.ReadReview
            else -> null
        },
        showBadgeRatings = isFinishedList
    )
}
