/*
 * Holds a reader's position in a book, serializable by both kotlinx and Java; every field defaults
 * to null.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class BookProgress(
    val chapter: Int? = null,
    val cfi: String? = null,
    val bookProgress: Float? = null,
    val chapterProgress: Float? = null
) : java.io.Serializable
