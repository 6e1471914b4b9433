/*
 * Upserts already-fetched books into listId for userId, passing the same true flag as
 * UpsertListBooksFromEntries.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.Book

class UpsertSearchedBooks(
    private val module: BookListDetailsModule,
    private val listId: String,
    private val books: List<Book>,
    private val userId: String,
) {
    suspend fun execute() {
        module.bookListDatabase.upsertBooksForList(listId, books, true, userId)
    }
}
