/*
 * Immutable state for a review preview screen; by default it has no review or picture, and its
 * enabled action button reads save-and-share.
 */
package co.lanvizo.reviews

import co.lanvizo.data.BookReview
import co.lanvizo.textresource.TextResource

data class PreviewScreenState(
    val review: BookReview? = null,
    val profilePicture: String? = null,
    val actionButtonText: TextResource = TextResource.fromStringId(R.string.save_and_share),
    val actionButtonEnabled: Boolean = true
)
