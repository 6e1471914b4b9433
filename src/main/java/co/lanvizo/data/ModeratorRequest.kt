/*
 * Request body holding a role string, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable data class ModeratorRequest(val role: String) : java.io.Serializable
