/*
 * Pairs an optional club with its club books, defaulting to null and an empty list.
 */
package co.lanvizo.core

import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import kotlinx.serialization.Serializable

@Serializable
data class ClubEntry(
    val club: Club? = null,
    val clubBooks: List<ClubBook> = emptyList(),
): java.io.Serializable
