/*
 * Derives display values from a BookReview: tag names looked up through the shared app state, and
 * a spice level decoded from its numeric field.
 */
package co.lanvizo.uiutils.reviews

import co.lanvizo.common.Common
import co.lanvizo.core.getBookReviewTagsById
import co.lanvizo.data.BookReview
import co.lanvizo.data.SpiceLevel

fun BookReview.tags(): List<String> {
    return getReviewTags(Common.state::getBookReviewTagsById).map { it.name }
}

fun BookReview.spiceLevel(): SpiceLevel? {
    // Matches the number against each SpiceLevel ordinal, so reordering the enum changes the
    // mapping; a null or unmatched value yields null.
    spicy_level?.toInt()?.let { level ->
        return when(level) {
            SpiceLevel.NO_SPICE.ordinal -> SpiceLevel.NO_SPICE
            SpiceLevel.SOME_SPICE.ordinal -> SpiceLevel.SOME_SPICE
            SpiceLevel.SPICY.ordinal -> SpiceLevel.SPICY
            SpiceLevel.EXTRA_SPICY.ordinal -> SpiceLevel.EXTRA_SPICY
            else -> null
        }
    }
    return null
}
