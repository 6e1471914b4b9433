/*
 * Holds a device id and device name, serializable by kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequest(
    val deviceid: String,
    val device_name: String
) : java.io.Serializable
