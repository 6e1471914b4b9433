/*
 * Holds an optional book id and name, both null by default, serializable through kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserBookListEditRequest(
    val book_id: String? = null,
    val name: String? = null,
) : java.io.Serializable
