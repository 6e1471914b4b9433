/*
 * Bundles a required visibility flag with a nullable month and theme for serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class EomWrapAssets(
    val is_visible: Boolean,
    val month: String?,
    val theme: EomWrapTheme?,
): java.io.Serializable
