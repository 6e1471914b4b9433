/*
 * Carries an optional device name, device model and active flag; each stays null unless the caller
 * sets it.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LicensePatchRequest(
    val device_name: String? = null,
    val device_model: String? = null,
    val active: Boolean? = null
) : java.io.Serializable
