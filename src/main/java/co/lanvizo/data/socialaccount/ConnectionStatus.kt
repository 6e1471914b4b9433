/*
 * Maps the JSON strings "valid" and "expired" to two connection states, which also support Java
 * serialization.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionStatus : java.io.Serializable {
    @SerialName("valid")
    Valid,
    @SerialName("expired")
    Expired;
}
