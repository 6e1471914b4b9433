/*
 * Holds an active flag, a device name and model, and a last-used string, which is the only
 * nullable field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LicensePatchResponse(
    val active: Boolean,
    val last_used_at: String?,
    val device_name: String,
    val device_model: String
) : java.io.Serializable
