/*
 * Serializable author record whose name, biography and slug each default to null when missing.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Author(
    val name: String? = null,
    val biography: String? = null,
    val slug: String? = null
) : java.io.Serializable
