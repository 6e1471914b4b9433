package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding accepts JSON that omits any field, with an
 * absent id becoming "unknown".
 */
@Serializable
data class User(
    val bio: String? = null, val title: String? = null,
    val display_name: String? = null, val pronouns: String? = null, val email: String? = null,
    val id: String = "unknown", val pic: String? = null, val pic_resize: String? = null,
    val username: String? = null, val website: String? = null, val phone_number: String? = null,
    val birthday: String? = null, val age: Int? = null, val pic_updated: Boolean? = null,
    val subscription_tier: String? = null, val following_count: Int? = null, val followers_count: Int? = null,
    val url: String? = null, val goodreads_url: String? = null, val instagram_url: String? = null,
    val linkedin_url: String? = null, val tiktok_url: String? = null, val twitter_url: String? = null,
    val youtube_url: String? = null, val capabilities: Capabilities? = null, val push_channel: String? = null,
    val referral_id: String? = null, val is_following: Boolean = false,
    val is_blocked: Boolean = false, val blocked_you: Boolean = false, val is_editor: Boolean = false,
    val is_moderator: Boolean = false, val similarity_score: Float? = 0f,
    val is_stats_public: Boolean? = null
) : java.io.Serializable {
    companion object {
        /**
         * UNKNOWN is a const and is inlined, so using it above its declaration still gives
         * "unknown". Because id defaults to the same value, User() equals UnknownUser.
         */
        val UnknownUser = User(id = UNKNOWN)
        const val UNKNOWN: String = "unknown"
        const val CURRENT_USER: String = "currentUser"
        const val ACCOUNT_BLOCKED: String = "accountBlocked"
    }
}
