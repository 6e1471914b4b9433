/*
 * Extension functions map each Emoji constant to a raw resource and to a content-description
 * string resource, both returned as plain Int IDs.
 */
package co.lanvizo.uiutils

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import co.lanvizo.data.Emoji
import co.lanvizo.ui.R

/**
 * The annotation lets lint flag callers that use the result where a non-raw resource is expected.
 */
@RawRes
fun Emoji.resource(): Int {
    // This when is an expression over an enum with no else branch, so it must cover every
    // constant, and a new Emoji fails to compile here until it is mapped.
    return when (this) {
        Emoji.MAD -> R.raw.emoji_mad
        Emoji.CRYING -> R.raw.emoji_crying
        Emoji.WORRY -> R.raw.emoji_worry
        Emoji.FRUSTRATED -> R.raw.emoji_frustrated
        Emoji.THINKING -> R.raw.emoji_thinking
        Emoji.SURPRISED -> R.raw.emoji_surprised
        Emoji.THUMBS_UP -> R.raw.emoji_thumbs_up
        Emoji.HAPPY -> R.raw.emoji_happy
        Emoji.BIG_SMILE -> R.raw.emoji_big_smile
        Emoji.LOL -> R.raw.emoji_lol
        Emoji.LOVE -> R.raw.emoji_love
    }
}

/**
 * Marked as a string resource ID so the result can go straight to a string lookup.
 */
@StringRes
fun Emoji.contentDescription(): Int {
    // The same exhaustive rule as resource() applies, so a new constant needs an entry here too.
    return when (this) {
        Emoji.MAD -> R.string.content_description_emoji_mad
        Emoji.CRYING -> R.string.content_description_emoji_crying
        Emoji.WORRY -> R.string.content_description_emoji_worry
        Emoji.FRUSTRATED -> R.string.content_description_emoji_frustrated
        Emoji.THINKING -> R.string.content_description_emoji_thinking
        Emoji.SURPRISED -> R.string.content_description_emoji_surprised
        Emoji.THUMBS_UP -> R.string.content_description_emoji_thumbs_up
        Emoji.HAPPY -> R.string.content_description_emoji_happy
        Emoji.BIG_SMILE -> R.string.content_description_emoji_big_smile
        Emoji.LOL -> R.string.content_description_emoji_lol
        Emoji.LOVE -> R.string.content_description_emoji_love
    }
}
