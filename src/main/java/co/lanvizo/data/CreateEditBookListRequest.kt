/*
 * Payload for creating or editing a book list, serializable by kotlinx and Java; every field
 * except name has a default.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateEditBookListRequest(
    val name: String,
    val description: String = "",
    val privacy: String = "me",
    val media_type: String = "book"
) : java.io.Serializable
