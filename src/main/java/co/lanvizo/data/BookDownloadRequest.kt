/*
 * Holds an optional device_id, defaulting to null, serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookDownloadRequest(
    val device_id: String? = null
) : java.io.Serializable
