/*
 * Models a nested reply whose response and key_base64 both default to null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LicenseResponse(
    val response: Response? = null
) : java.io.Serializable {
    @Serializable
    data class Response(
        val key_base64: String? = null
    ) : java.io.Serializable
}
