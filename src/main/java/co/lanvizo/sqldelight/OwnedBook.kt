/*
 * Immutable owned-book record; saved_version and owned_at may be null.
 */
package co.lanvizo.sqldelight

data class OwnedBook(
    val _id: Long,
    val id: String,
    val status: String,
    val saved_version: String?,
    val owned_at: String?
)
