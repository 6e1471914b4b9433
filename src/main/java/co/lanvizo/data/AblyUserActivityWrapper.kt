/*
 * Pairs a type tag with a user activity stored under the JSON key object.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AblyUserActivityWrapper(
    val type: String,
    @SerialName("object")
    val activity: UserActivity
) : java.io.Serializable
