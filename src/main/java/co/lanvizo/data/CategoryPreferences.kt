/*
 * Three nullable Boolean flags, null when absent, serializable by kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CategoryPreferences(
    val core: Boolean? = null,
    val analytics: Boolean? = null,
    val data_sharing: Boolean? = null
) : java.io.Serializable
