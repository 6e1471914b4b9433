/*
 * Maps the is_signup key onto signup, which defaults to null when the key is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostAuthResponse(@SerialName("is_signup") val signup: Boolean? = null) : java.io.Serializable
