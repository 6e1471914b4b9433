/*
 * Pairs an optional SmallBook with an optional float sort_value, both defaulting to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookEntries(
    val book: SmallBook? = null,
    val sort_value: Float? = null
) : java.io.Serializable
