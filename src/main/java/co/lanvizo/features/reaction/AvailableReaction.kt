/*
 * Defines the fixed set of reactions, pairing each emoji string with a drawable, and looks one up
 * by its emoji.
 */
package co.lanvizo.features.reaction

import androidx.annotation.DrawableRes

enum class AvailableReaction(val value: String, @DrawableRes val resource: Int) {
    /**
     * LIKE alone takes its drawable from co.lanvizo.ui.R.
     */
    LIKE("❤️", resource = co.lanvizo.ui.R.drawable.ic_heart_filled),
    LOVE("🥰", resource = R.drawable.ic_reaction_love),
    CRY("😭", resource = R.drawable.ic_reaction_cry),
    THINK("🤔", resource = R.drawable.ic_reaction_think),
    SURPRISED("😱", resource = R.drawable.ic_reaction_surprised),
    LOL("🤣", resource = R.drawable.ic_reaction_lol),
    THUMBS_UP("👍", resource = R.drawable.ic_reaction_thumbsup);

    companion object {
        /**
         * Compares the whole string for an exact match and returns the first entry that matches,
         * or null. For example, "👍" gives THUMBS_UP, and an unlisted emoji gives null.
         */
        fun from(reactionContent: String): AvailableReaction? {
            return entries.find { it.value == reactionContent }
        }

        /**
         * Leaves out LIKE and keeps the declared order for the others.
         */
        fun forMessages(): List<AvailableReaction> {
            return listOf(LOVE, CRY, THINK, SURPRISED, LOL, THUMBS_UP)
        }
    }
}
