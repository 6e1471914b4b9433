/*
 * Holds one chat member in a form that both kotlinx serialization and Java serialization can
 * handle; the JSON keys follow the snake_case property names, and the companion constants are the
 * strings the state field is compared against.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatUser(
    val id: String,
    val display_name: String,
    val pic: String,
    val state: String, // statuses
    val is_creator: Boolean
) : java.io.Serializable {
    companion object {
        const val INVITED: String = "invited"
        const val JOINED: String = "joined"
        const val LEFT: String = "left"

        const val KICKED: String = "kicked"
        const val BANNED: String = "banned"
        const val DECLINED: String = "declined"
    }
}
