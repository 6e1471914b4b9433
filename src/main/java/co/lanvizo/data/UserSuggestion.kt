/*
 * Describes one suggested user decoded by kotlinx.serialization, with isFollowing derived from the
 * raw status string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserSuggestion(
    val id: String,
    val user_id: String? = null,
    val avatar: String? = null,
    val display_name: String = "",
    val description: String = "",
    val url: String? = null,
    val status: String? = null,
) {
    companion object {
        private const val STATUS_NEW = "new"
        private const val STATUS_INVITED = "invited"
        private const val STATUS_FOLLOWING = "following"
    }

    /**
     * Exact, case-sensitive match, so a null status or any other value yields false.
     */
    val isFollowing: Boolean
        get() = status == STATUS_FOLLOWING
}
