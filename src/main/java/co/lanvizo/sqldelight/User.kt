/*
 * Holds one user record as an immutable value, where _id, id and time_cached are required and
 * every other profile field, count and flag may be null.
 */
package co.lanvizo.sqldelight

/**
 * Generated equals, hashCode, copy and toString cover every constructor property, so two users
 * differing only in time_cached are not equal.
 */
data class User(
    val _id: Long,
    val id: String,
    val display_name: String?,
    val pronouns: String?,
    val email: String?,
    val pic: String?,
    val bio: String?,
    val title: String?,
    val username: String?,
    val website: String?,
    val phone_number: String?,
    val following_count: Long?,
    val followers_count: Long?,
    val url: String?,
    val goodreads_url: String?,
    val instagram_url: String?,
    val linkedin_url: String?,
    val tiktok_url: String?,
    val twitter_url: String?,
    val youtube_url: String?,
    val capabilities_json: String?,
    val push_channel: String?,
    val referral_id: String?,
    val subscription_tier: String?,
    val time_cached: Long,
    val pic_resize: String?,
    val birthday: String?,
    val age: Long?,
    val is_editor: Boolean?,
    val is_moderator: Boolean?,
    val similarity_score: Double?,
    val is_following: Boolean?,
    val is_blocked: Boolean?,
    val blocked_you: Boolean?,
    val is_stats_public: Boolean?
)
