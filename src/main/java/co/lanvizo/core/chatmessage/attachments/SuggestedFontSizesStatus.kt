/*
 * Keeps only sp sizes, sorted ascending; an empty input or no sp entries yields null instead of an
 * empty list.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.ui.unit.TextUnit

enum class SuggestedFontSizesStatus {
    VALID,
    UNKNOWN;

    companion object {
        val List<TextUnit>.validSuggestedFontSizes: List<TextUnit>?
            get() = this
                .ifEmpty { null }
                ?.filter(TextUnit::isSp)
                ?.ifEmpty { null }
                ?.sortedBy(TextUnit::value)
    }
}
