/*
 * Pairs a genre's id and name with a ReducedBook; serializable both ways.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PopularGenre(
    val id: String,
    val name: String,
    val book_info: ReducedBook
) : java.io.Serializable
