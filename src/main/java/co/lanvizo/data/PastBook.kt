/*
 * Past book record wrapping a PastBookItem; every field defaults to null, so JSON lacking any key
 * still decodes.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PastBook(
    val id: String? = null,
    val created_at: String? = null,
    val book: PastBookItem? = null,
    val completed_at: String? = null,
    val message_count: Int? = null
) : java.io.Serializable
