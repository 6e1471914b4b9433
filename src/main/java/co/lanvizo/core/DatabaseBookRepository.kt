/*
 * Stores books and returns them either as database Book rows or as the app's Book model. The model
 * is imported as FableBook because the two types share a name. Reads come as one-shot values or as
 * Flows. getBookAsFableBook takes an optional user id that defaults to null.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.Book
import kotlinx.coroutines.flow.Flow
import co.lanvizo.data.Book as FableBook

interface DatabaseBookRepository {

    suspend fun getBook(id: String): Book?
    suspend fun getBookAsFableBook(id: String, userId: String? = null): FableBook?
    suspend fun getBooks(ids: List<String>): List<Book>
    suspend fun getBooks(): List<Book>
    suspend fun getBooksFlow(): Flow<List<Book>>
    suspend fun getBookFlow(id: String): Flow<Book?>
    suspend fun getBooksAsFableBooks(ids: List<String>): List<FableBook>
    suspend fun getRandomBookId(): String

    suspend fun insertOrReplaceBook(book: FableBook)
    suspend fun updateStartFinishedDates(bookId: String, startDate: String, finishedDate: String)

    suspend fun deleteBook(id: String)

}
