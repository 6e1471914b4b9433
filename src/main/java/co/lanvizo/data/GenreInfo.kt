/*
 * A name and type pair that both kotlinx and Java serialization can handle.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GenreInfo(val name: String, val type: String) : java.io.Serializable
