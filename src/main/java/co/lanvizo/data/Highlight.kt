/*
 * Describes one highlighted passage of a book, with its text, note, offsets, chapter, style and
 * cfi, plus optional links to the book, user, club book, page and highlight group.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Every field but id defaults to null, so decoding tolerates missing keys, while a missing id gets
 * a fresh random UUID string on each decode.
 */
@Serializable
data class Highlight(
    val note: String? = null,
    val book_id: String? = null,
    val book: Book? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val user: User? = null,
    val club_book_id: String? = null,
    val deleted: Boolean? = null,
    val start_offset: Int? = null,
    val end_offset: Int? = null,
    val text: String? = null,
    override val id: String = UUID.randomUUID().toString(),
    val chapter: Int? = null,
    val style: String? = null,
    val grouped_highlight: GroupedHighlight? = null,
    val page_id: String? = null,
    val instance_index: Int? = null,
    val instance_count: Int? = null,
    val cfi: String? = null,
) : java.io.Serializable, Identifiable
