/*
 * Immutable social connection record; only _id, id and time_cached are required, and the rest may
 * be null.
 */
package co.lanvizo.sqldelight

data class Social_connection(
    val _id: Long,
    val id: String,
    val display_name: String?,
    val pronouns: String?,
    val pic: String?,
    val following_index: Long?,
    val followers_index: Long?,
    val follow_requested: Long?,
    val time_cached: Long
)
