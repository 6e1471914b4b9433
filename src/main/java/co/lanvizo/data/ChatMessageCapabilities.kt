/*
 * Per-message permissions; a missing can_delete decodes as false.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageCapabilities(
    val can_delete: Boolean = false,
): java.io.Serializable
