/*
 * Wraps a BooksResponse under a required response field, for both kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BooksResponseWrapper(
    val response: BooksResponse
) : java.io.Serializable
