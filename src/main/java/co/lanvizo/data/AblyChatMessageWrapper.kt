/*
 * Pairs a type string with a ChatMessage, for kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class AblyChatMessageWrapper(
    val type: String,
    val `object`: ChatMessage,
) : java.io.Serializable
