/*
 * Text review screen events: new review text, a spoiler flag change, and completion of the review.
 */
package co.lanvizo.reviews

import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class TextScreenEvent : ReviewEvent() {

    data class TextReviewUpdate(val textReview: String) : TextScreenEvent()
    data class TextReviewSpoilerUpdate(val spoilers: Boolean) : TextScreenEvent()
    data object TextReviewComplete : TextScreenEvent()
}
