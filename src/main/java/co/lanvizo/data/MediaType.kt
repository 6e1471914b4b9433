/*
 * Lists media categories, each tied to a stored name string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
enum class MediaType(val dbName: kotlin.String) : java.io.Serializable {
    book ("book"),
    watch ("watch"),
    preferred ("preferred"),
    all ("all");
    companion object {
        fun fromDbName(dbName: String?): MediaType? {
            // Searches linearly and returns null when nothing matches, including for a null name.
            return entries.find { it.dbName == dbName }
        }
    }
}
