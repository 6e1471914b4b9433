/*
 * Holds a book plus optional curator review text, HTML and audio details; every field defaults to
 * null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FolioBook(
    val book: Book? = null,
    val curator_review: String? = null,
    val html_curator_review: String? = null,
    val curator_review_audio: String? = null,
    val curator_review_audio_title: String? = null,
    val curator_review_audio_subtitle: String? = null,
    val curator_review_audio_duration: Int? = null
) : java.io.Serializable
