/*
 * Carries one grouped highlight as a plain data record: a text span placed by offsets, chapter and
 * cfi, plus its count, thread and user ids.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
@Serializable
data class GroupedHighlight(
    override val id: String = "",
    val start_offset: Int? = null,
    val end_offset: Int? = null,
    val chapter: Int? = null,
    val highlight_count: Int? = null,
    val thread: FableThread? = null,
    val highlight_user_ids: List<String>? = null,
    val text: String? = null,
    val book_id: String? = null,
    val club_book_id: String? = null,
    val cfi: String? = null,
): java.io.Serializable, Identifiable
