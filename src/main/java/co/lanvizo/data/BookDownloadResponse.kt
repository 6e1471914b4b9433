/*
 * Carries optional url, key_base64 and is_preview values, each null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookDownloadResponse(
    val url: String? = null,
    val key_base64: String? = null,
    val is_preview: Boolean? = null
) : java.io.Serializable
