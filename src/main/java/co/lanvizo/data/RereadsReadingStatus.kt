/*
 * Serializable reading status record whose timezone fields have no defaults, so each construction
 * must pass them, even as null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class RereadsReadingStatus(
    val id: String,
    val status: String? = null,
    val book_started_at: String? = null,
    val book_finished_at: String? = null,
    val book_started_timezone: String?,
    val book_finished_timezone: String?,
    val book_started_date_type: String? = "full",
    val book_finished_date_type: String? = "full",
) : java.io.Serializable {
    companion object {
        const val UTC = "UTC"
    }
}
