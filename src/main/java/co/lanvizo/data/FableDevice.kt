/*
 * Serializable device record in which every field is nullable and defaults to null, so any missing
 * key decodes to null.
 */
package co.lanvizo.data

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
