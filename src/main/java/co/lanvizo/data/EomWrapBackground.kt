/*
 * Serializable background keyed by its URL, which doubles as its identity.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class EomWrapBackground(
    val url: String
) : Identifiable, java.io.Serializable {
    override val id: String = url
}
