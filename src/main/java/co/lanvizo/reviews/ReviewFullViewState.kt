/*
 * Immutable state for the full review view; the defaults give a read-only view with no action
 * button.
 */
package co.lanvizo.reviews

import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType

/**
 * Resource ids default to 0, so headerTextId needs a real id before the header renders.
 */
data class ReviewFullViewState(
    val review: BookReview? = null,
    val isTablet: Boolean = false,
    val userIsClubMod: Boolean = false,
    val clubModType: ModeratorType? = ModeratorType.UNKNOWN,
    val headerTextId: Int = 0,
    val showActionButton: Boolean = false,
    val actionButtonTextId: Int = 0,
    val actionButtonEvent: ReviewFullViewEvent? = null,
    val isReadOnly: Boolean = true
)
