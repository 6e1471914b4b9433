/*
 * Carries optional review and reaction statistics; every field defaults to null, so decoding
 * accepts input missing any of them.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Both serialization mechanisms also need Emoji to be serializable when a reaction is set.
 */
@Serializable
data class CalculatedFields(
    val review_average: Float? = null,
    val review_count: Int? = null,
    val review_twoweek_average: Float? = null,
    val review_twoweek_count: Int? = null,
    val popular_emoji_reaction: Emoji? = null,
    val popular_spicy_level: Int? = null,
) : java.io.Serializable
