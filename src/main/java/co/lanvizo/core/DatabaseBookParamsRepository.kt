/*
 * Reads and writes a user's reading data for a book, keyed by the book id and user id pair: dates,
 * reading status and rating. insertOrReplaceBookParams writes every field at once, with status and
 * rating defaulting to null. Each update method sets one group of fields.
 */
package co.lanvizo.core

import co.lanvizo.data.BookParams

interface DatabaseBookParamsRepository {

    suspend fun getBookParams(bookId: String, userId: String): BookParams?

    suspend fun insertOrReplaceBookParams(
        bookId: String,
        userId: String,
        startDate: String?,
        finishedDate: String?,
        readingStatus: String? = null,
        userRating: Float? = null,
    )

    suspend fun updateStartFinishedDates(bookId: String, userId: String, startDate: String?, finishedDate: String?)
    suspend fun updateRereadsReadingStatus(bookId: String, userId: String, readingStatus: String?)
    suspend fun updateUserRating(bookId: String, userId: String, userRating: Float?)

}
