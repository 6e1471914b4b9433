/*
 * Maps each SpiceLevel to the Android resource ids used to show it: a drawable icon, an
 * accessibility description, a title and a longer description.
 */
package co.lanvizo.ui

import co.lanvizo.data.SpiceLevel

/**
 * Each when is an expression with no else branch, so a new SpiceLevel value stops compilation
 * until every mapper in this file handles it.
 */
fun SpiceLevel.resource(): Int = when (this) {
    SpiceLevel.NO_SPICE -> R.drawable.no_spice
    SpiceLevel.SOME_SPICE -> R.drawable.some_spice
    SpiceLevel.SPICY -> R.drawable.spicy
    SpiceLevel.EXTRA_SPICY -> R.drawable.extra_spicy
}

fun SpiceLevel.contentDescription(): Int = when (this) {
    SpiceLevel.NO_SPICE -> R.string.content_description_emoji_no_spice
    SpiceLevel.SOME_SPICE -> R.string.content_description_emoji_some_spice
    SpiceLevel.SPICY -> R.string.content_description_emoji_spicy
    SpiceLevel.EXTRA_SPICY -> R.string.content_description_emoji_extra_spicy
}

fun SpiceLevel.title(): Int = when (this) {
    SpiceLevel.NO_SPICE -> R.string.title_no_spice
    SpiceLevel.SOME_SPICE -> R.string.title_some_spice
    SpiceLevel.SPICY -> R.string.title_spicy
    SpiceLevel.EXTRA_SPICY -> R.string.title_extra_spicy
}

fun SpiceLevel.description(): Int = when (this) {
    SpiceLevel.NO_SPICE -> R.string.description_no_spice
    SpiceLevel.SOME_SPICE -> R.string.description_some_spice
    SpiceLevel.SPICY -> R.string.description_spicy
    SpiceLevel.EXTRA_SPICY -> R.string.description_extra_spicy
}
