/*
 * Serializable device record; every field defaults to null, so input missing any key still
 * decodes.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class FableDevice(
    val id: String? = null,
    val created_at: String? = null,
    val active: Boolean? = null,
    val last_used_at: String? = null,
    val device_name: String? = null,
    val device_model: String? = null,
)
