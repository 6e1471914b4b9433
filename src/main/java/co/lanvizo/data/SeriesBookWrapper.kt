/*
 * Carries a SeriesBook plus an optional series title and network names, serializable by kotlinx
 * and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class SeriesBookWrapper(
    val book: SeriesBook,
    val series_title: String? = null,
    val networks: List<String> = emptyList()
) : java.io.Serializable
