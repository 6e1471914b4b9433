/*
 * Carries one timezone string, serializable by both kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data.request

import kotlinx.serialization.Serializable

@Serializable
data class ReadingStreaksRequest(
    val timezone: String
) : java.io.Serializable
