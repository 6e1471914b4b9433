/*
 * Closed set of review events from the emoji rating screen: picking an emoji, moving the slider,
 * completing, or skipping.
 */
package co.lanvizo.reviews

import co.lanvizo.data.Emoji
import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class EmojiScreenEvent : ReviewEvent() {
    data class EmojiUpdate(
        val emoji: Emoji
    ) : EmojiScreenEvent()

    data class EmojiSliderUpdate(
        val position: Float
    ) : EmojiScreenEvent()

    data object EmojiRatingComplete : EmojiScreenEvent()
    data object EmojiRatingSkip : EmojiScreenEvent()
}
