/*
 * Turns a stored reaction key string into its emoji drawable by parsing it with
 * ReactionKey.fromString and then matching the parsed key.
 */
package co.lanvizo.features.reaction

import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.ui.R

object ReactionKeyUtils {
    /**
     * Each recognised key maps to exactly one emoji drawable from co.lanvizo.ui.R.
     */
    fun drawable(key: String): Int = when (ReactionKey.fromString(key)) {
        ReactionKey.Heart -> R.drawable.emoji_heart
        ReactionKey.Cry -> R.drawable.emoji_cry
        ReactionKey.Think -> R.drawable.emoji_think
        ReactionKey.Scream -> R.drawable.emoji_scream
        ReactionKey.Laugh -> R.drawable.emoji_laugh
        ReactionKey.ThumbsUp -> R.drawable.emoji_thumbsup
        ReactionKey.Frustrated -> R.drawable.emoji_frustrated
        ReactionKey.Happy -> R.drawable.emoji_happy
        ReactionKey.Mad -> R.drawable.emoji_mad
        ReactionKey.Worry -> R.drawable.emoji_worry
        // Any key that parses to Unknown throws IllegalStateException, so callers must pass a
        // recognised key or catch the exception.
        ReactionKey.Unknown -> {
            error("Reaction key $key not handled")
        }
    }
}
