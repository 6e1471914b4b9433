/*
 * Holds an optional count, next and previous strings and a list of CurrentlyReadingBooks,
 * serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class StreakHistoryDay(
    val count: Int? = null,
    val next: String? = null,
    val previous: String? = null,
    val results: MutableList<CurrentlyReadingBooks>? = null
) : java.io.Serializable
