/*
 * Serializable record that pairs a date string with a list of book id strings.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class RequestStreakHistory(
    val date: String,
    val book_ids: List<String>
):
    java.io.Serializable
