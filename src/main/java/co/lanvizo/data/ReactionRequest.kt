/*
 * Wraps reaction content; with no default, decoding fails when content is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReactionRequest(
    val content: String,
): java.io.Serializable
