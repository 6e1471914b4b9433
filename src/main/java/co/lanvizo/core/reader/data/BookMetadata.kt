/*
 * Serializable book record holding an id and an ISBN, both required strings.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class BookMetadata(
    val id: String,
    val isbn: String
)
