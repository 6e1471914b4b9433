/*
 * Holds a message preview's text and creation time as plain strings, serializable by
 * kotlinx.serialization or Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LastMessagePreview(
    val id: String?,
    val text: String,
    val created_at: String
) : java.io.Serializable
