/*
 * Holds BookWrapper results alongside a count and nullable next and previous strings.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx decoding accepts input missing any of them.
 */
@Serializable
data class BooksForUserListV2Payload(val count: Int = 0,
                                     val next: String? = null,
                                     val previous: String? = null,
                                     val results: List<BookWrapper> = listOf()) : java.io.Serializable
