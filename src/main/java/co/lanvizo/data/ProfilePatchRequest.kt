/*
 * Profile update payload in which every field is optional and defaults to null, so a caller can
 * fill in only the fields it sets.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * How each field, including null ones, gets encoded is decided by ProfilePatchRequestSerializer.
 */
@Serializable(with = ProfilePatchRequestSerializer::class)
data class ProfilePatchRequest(
    val id: String? = null,
    val pic: String? = null,
    val username: String? = null,
    val pronouns: String? = null,
    val display_name: String? = null,
    val website: String? = null,
    val bio: String? = null,
    val email: String? = null,
    val goodreads_url: String? = null,
    val instagram_url: String? = null,
    val linkedin_url: String? = null,
    val tiktok_url: String? = null,
    val twitter_url: String? = null,
    val youtube_url: String? = null,
    val birthday: String? = null,
) : java.io.Serializable
