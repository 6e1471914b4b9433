/*
 * Links each numeric spice level to the texts and image the book details screen shows for it. Each
 * of the four sealed subtypes bundles string resources for title, headline and description with a
 * drawable id, and stores the matching SpiceLevel ordinal as value; Int.spice() goes the other
 * way, from an ordinal back to its subtype.
 */
package co.lanvizo.fable.ui.main.book.details

import co.lanvizo.data.SpiceLevel
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R

/**
 * value holds a SpiceLevel ordinal, so reordering the SpiceLevel enum changes which int selects
 * which subtype.
 */
internal sealed class SpicyLevelText(
    val title: TextResource,
    val headline: TextResource,
    val description: TextResource,
    val resourceId: Int,
    val value: Int,
) {

    data object NoSpice : SpicyLevelText(
        title = TextResource.fromStringId(R.string.title_no_spice),
        headline = TextResource.fromStringId(R.string.book_details_no_spice_headline),
        description = TextResource.fromStringId(R.string.book_details_no_spice_description),
        resourceId = R.drawable.no_spice,
        value = SpiceLevel.NO_SPICE.ordinal
    )

    data object SomeSpice : SpicyLevelText(
        title = TextResource.fromStringId(R.string.title_some_spice),
        headline = TextResource.fromStringId(R.string.book_details_some_spice_headline),
        description = TextResource.fromStringId(R.string.book_details_some_spice_description),
        resourceId = R.drawable.some_spice,
        value = SpiceLevel.SOME_SPICE.ordinal
    )

    data object Spicy : SpicyLevelText(
        title = TextResource.fromStringId(R.string.title_spicy),
        headline = TextResource.fromStringId(R.string.book_details_spicy_headline),
        description = TextResource.fromStringId(R.string.book_details_spicy_description),
        resourceId = R.drawable.spicy,
        value = SpiceLevel.SPICY.ordinal
    )

    data object ExtraSpicy : SpicyLevelText(
        title = TextResource.fromStringId(R.string.title_extra_spicy),
        headline = TextResource.fromStringId(R.string.book_details_extra_spicy_headline),
        description = TextResource.fromStringId(R.string.book_details_extra_spicy_description),
        resourceId = R.drawable.extra_spicy,
        value = SpiceLevel.EXTRA_SPICY.ordinal
    )
}

/**
 * Compares the receiver with each SpiceLevel ordinal in turn, so SpiceLevel.SPICY.ordinal yields
 * Spicy. An int that matches none of the four, such as -1, yields null, and callers must handle
 * that case.
 */
@Suppress("ComplexCondition")
internal fun Int.spice(): SpicyLevelText? =
    when (this) {
        SpiceLevel.NO_SPICE.ordinal -> SpicyLevelText.NoSpice
        SpiceLevel.SOME_SPICE.ordinal -> SpicyLevelText.SomeSpice
        SpiceLevel.SPICY.ordinal -> SpicyLevelText.Spicy
        SpiceLevel.EXTRA_SPICY.ordinal -> SpicyLevelText.ExtraSpicy
        else -> null
    }
