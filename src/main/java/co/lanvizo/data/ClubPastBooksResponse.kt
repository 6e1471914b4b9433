/*
 * Holds one page of PastDiscussion results, with optional prev and next links for moving between
 * pages.
 */
package co.lanvizo.data

import co.lanvizo.utils.extractCursorKey
import kotlinx.serialization.Serializable

@Serializable
data class ClubPastBooksResponse(
    val prev: String? = null,
    val next: String? = null,
    val results: List<PastDiscussion>,
) : java.io.Serializable {
    /**
     * This is null when next is null; otherwise it is the key that extractCursorKey pulls from the
     * next link.
     */
    val nextCursor: String?
        get() = next?.extractCursorKey()
}
