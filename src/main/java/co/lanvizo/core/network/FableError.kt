/*
 * Serializable error body pairing a code string with a detail message.
 */
package co.lanvizo.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FableError(
    val code: String,
    val detail: String
)
