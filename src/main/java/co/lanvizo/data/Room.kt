/*
 * Room identifier that works with both kotlinx.serialization and Java object serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Room(
        val id: String
) : java.io.Serializable
