/*
 * Holds an optional BooksResponse, null by default, serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class SimilarBooksResponse(
    val response: BooksResponse? = null,
) : java.io.Serializable
