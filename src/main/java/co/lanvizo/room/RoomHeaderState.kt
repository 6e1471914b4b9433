/*
 * Holds what the room header shows: a title from raw text or a text resource, an optional
 * subtitle, and flags for the header's icons and review button.
 */
package co.lanvizo.room

import android.content.Context
import co.lanvizo.textresource.TextResource

data class RoomHeaderState(
    val titleResource: TextResource? = null,
    val titleText: String? = null,
    val subtitleResource: TextResource? = null,
    val isChapterSelectorIconVisible: Boolean,
    val shouldBlinkSelectorIcon: Boolean,
    val showReviewButton: Boolean = false,
    val existingReview: Boolean = false,
    val showChatOnboardingIcon: Boolean = false
) {
    /**
     * Raw titleText wins over titleResource, and with neither set the title is an empty string.
     */
    fun toTitle(context: Context): String = titleText ?: titleResource?.asString(context.resources) ?: ""

    enum class HeaderType {
        START,
        LOBBY,
        FINISH,
        CHAPTER,
        ALL
    }
}
