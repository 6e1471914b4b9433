/*
 * Carries a blocked user's profile record, from pictures and social links to bio and referral id,
 * as a serializable value.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of these keys is absent, and the
 * snake_case names serve as the keys.
 */
@Serializable
data class BlockedUser(
    val id: String,
    val pic: String,
    val pic_resize: String,
    val display_name: String,
    val pronouns: String,
    val instagram_url: String,
    val tiktok_url: String,
    val linkedin_url: String,
    val twitter_url: String,
    val youtube_url: String,
    val goodreads_url: String,
    val private_profile: Boolean,
    val url: String,
    val bio: String,
    val title: String,
    val referral_id: String
)
