package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Only id is required; absent keys take these defaults, so similarity_score is 0 unless null is
 * sent. java.io.Serializable also allows Java object serialization.
 */
@Serializable
data class UserProfile(
    val id: String,
    val profile_image: String? = null,
    val display_name: String? = null,
    val pronouns: String? = null,
    val bio: String? = null,
    val following_count: Int? = null,
    val followers_count: Int? = null,
    val url: String? = null,
    val goodreads_url: String? = null,
    val instagram_url: String? = null,
    val linkedin_url: String? = null,
    val tiktok_url: String? = null,
    val twitter_url: String? = null,
    val youtube_url: String? = null,
    val is_following: Boolean = false,
    val is_blocked: Boolean = false,
    val blocked_you: Boolean = false,
    val is_editor: Boolean = false,
    val is_moderator: Boolean = false,
    val similarity_score: Float? = 0f,
    val birthday: String? = null,
    val is_stats_public: Boolean? = null
) : java.io.Serializable
