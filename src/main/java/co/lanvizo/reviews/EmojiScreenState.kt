/*
 * Emoji screen state; a null field means no emoji is selected or there is no page to scroll to.
 */
package co.lanvizo.reviews

import co.lanvizo.data.Emoji

data class EmojiScreenState(
    val emojiSelected: Emoji? = null,
    val scrollToPage: Int? = null
)
