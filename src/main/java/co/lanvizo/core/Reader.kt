/*
 * Bundles reader settings and highlights, serializable via kotlinx.serialization and
 * java.io.Serializable.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class Reader(
    val settings: ReaderSettings = ReaderSettings(),
    val highlights: ReaderHighlights = ReaderHighlights(),
) : java.io.Serializable
