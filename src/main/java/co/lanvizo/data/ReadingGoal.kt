/*
 * Holds a reading goal whose fields are all nullable and default to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReadingGoal(
    val id: String? = null,
    val title: String? = null,
    val start_at: String? = null,
    val end_at: String? = null,
    val number_books: Int? = null,
    val books_read: Int? = null,
    val list_id: String? = null
) : java.io.Serializable
