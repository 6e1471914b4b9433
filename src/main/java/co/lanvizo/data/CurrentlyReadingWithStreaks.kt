/*
 * Carries a count, next and previous strings, streaks and a book list, serializable both ways.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates absent keys.
 */
@Serializable
data class CurrentlyReadingWithStreaks(
    val count: Int? = null,
    val next: String? = null,
    val previous: String? = null,
    val streaks: Streaks? = null,
    val books: List<CurrentlyReadingBooks>? = null
):java.io.Serializable
