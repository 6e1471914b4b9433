/*
 * Serializable folio state with pager position and timestamp; every field defaults to zero or
 * empty, so absent keys still decode.
 */
package co.lanvizo.core

import co.lanvizo.data.Folio
import co.lanvizo.data.FolioBook
import kotlinx.serialization.Serializable

@Serializable
data class Folios(
    val timestamp: Long = 0,
    val folios: Map<String, Folio> = mapOf<String, Folio>(),
    val folioPagerPosition: Int = 0,
    val folioBooks: Map<String, List<FolioBook>> = mapOf<String, List<FolioBook>>()
) : java.io.Serializable
