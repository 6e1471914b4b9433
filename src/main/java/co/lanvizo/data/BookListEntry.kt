/*
 * Holds one optional Book, serializable by kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * book defaults to null when omitted.
 */
@Serializable
data class BookListEntry(val book: Book? = null) : java.io.Serializable
