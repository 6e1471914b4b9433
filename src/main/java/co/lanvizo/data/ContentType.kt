/*
 * Enumerates four content kinds, a book and three TV variants, serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType : java.io.Serializable {
    BOOK,
    TV_SEASON,
    TV_SERIES,
    TV_COMBINED
}
