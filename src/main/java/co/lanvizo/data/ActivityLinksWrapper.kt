/*
 * Holds four nullable link strings, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLinksWrapper(
    val comments: String?,
    val reactions: String?,
    val mentions: String?,
    val share_url: String?,
): java.io.Serializable
