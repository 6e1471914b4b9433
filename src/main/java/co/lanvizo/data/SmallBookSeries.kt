/*
 * Series summary decoded with kotlinx.serialization, where any missing key falls back to its
 * default.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Callers must check entries for null as well as empty, while networks is never null.
 */
@Serializable
data class SmallBookSeries(
    val id: String? = null,
    val title: String? = null,
    val networks: List<String> = emptyList(),
    val description: String? = null,
    val entries: List<BookEntries>? = emptyList(),
) : java.io.Serializable
