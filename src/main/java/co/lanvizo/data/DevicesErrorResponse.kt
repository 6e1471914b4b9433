/*
 * Holds a required list of registration id strings, serializable through both kotlinx and Java
 * serialization.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class DevicesErrorResponse(
    val registration_id: List<String>
) : java.io.Serializable
