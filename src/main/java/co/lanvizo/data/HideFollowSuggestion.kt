/*
 * Single-flag value, serializable by both kotlinx serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class HideFollowSuggestion(
    val hidden: Boolean
) : java.io.Serializable
