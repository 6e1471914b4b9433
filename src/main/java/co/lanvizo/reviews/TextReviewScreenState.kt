/*
 * Text review screen state; defaults are an empty review, zero max length, spoilers off, and an
 * enabled button labelled by save_and_share.
 */
package co.lanvizo.reviews

import co.lanvizo.textresource.TextResource

data class TextReviewScreenState(
    val textReview: String = "",
    val maxReviewLength: Int = 0,
    val spoilers: Boolean = false,
    val actionButtonText: TextResource = TextResource.fromStringId(R.string.save_and_share),
    val actionButtonEnabled: Boolean = true
)
