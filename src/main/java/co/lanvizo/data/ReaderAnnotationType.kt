/*
 * Enumerates reader annotation kinds; value holds a hyphenated string, while serialization uses
 * the constant names.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
enum class ReaderAnnotationType(val value: String) {
    GroupedHighlight("grouped-highlight"),
    Highlight("highlight"),
    HighlightWithNote("highlight-with-note"),
    DiscussionPrompt("discussion-prompt"),
}
