/*
 * Serializable image reference whose type and href both default to null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityStreamImage(
    val type: String? = null,
    val href: String? = null
): java.io.Serializable
