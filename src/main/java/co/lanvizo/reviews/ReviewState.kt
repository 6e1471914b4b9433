/*
 * Holds the review flow's whole UI state as one immutable value, with one state object per
 * sub-screen; the defaults describe a flow still loading, with no book or club.
 */
package co.lanvizo.reviews

import co.lanvizo.data.Book

data class ReviewState(
    val isLoading: Boolean = true,
    val book: Book? = null,
    val clubId: String? = null,
    val clubBookId: String? = null,
    val reviewScreenPages: List<ReviewScreenPages> = ReviewScreenPages.entries.toList(),
    val pageState: ReviewPageState = ReviewPageState(),
    val starScreenState: StarScreenState = StarScreenState(),
    val emojiScreenState: EmojiScreenState = EmojiScreenState(),
    val spiceScreenState: SpiceScreenState = SpiceScreenState(),
    val tagsScreenState: TagsScreenState = TagsScreenState(),
    val textReviewScreenState: TextReviewScreenState = TextReviewScreenState(),
)
