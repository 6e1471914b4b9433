/*
 * Finds one club highlight or discussion prompt by id in Common.fableReaderRepository, returning
 * null if nothing matches.
 */
package co.lanvizo.fablereader.util

import co.lanvizo.common.Common
import co.lanvizo.core.ReaderHighlight
import co.lanvizo.data.DiscussionPrompt

open class HighlightRepository {
    fun getClubHighlight(
        clubBookId: String?,
        highlightId: String,
    ): ReaderHighlight? =
        Common.fableReaderRepository.getHighlights()
            .firstOrNull {
                // A null clubBookId matches highlights with no club book, and deleted highlights
                // are not filtered out here.
                it.clubBookId == clubBookId && it.content != null && it.id == highlightId
            }

    fun getClubBookDiscussionPrompt(
        clubBookId: String?,
        promptId: String,
    ): DiscussionPrompt? =
        Common.fableReaderRepository
            .getClubBookDiscussionPrompts(clubBookId)
            .firstOrNull {
                it.id == promptId
            }
}
