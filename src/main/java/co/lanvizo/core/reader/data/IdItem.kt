/*
 * Serializable wrapper that carries a single string id and nothing else.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class IdItem(val id: String)
