/*
 * Removes bookId from the library through the module's book-list database.
 */
package co.lanvizo.uiutils

class RemoveBookFromLibraryDb(
    private val module: BookListDetailsModule,
    private val bookId: String,
) {
    suspend fun execute() {
        module.bookListDatabase.removeBookFromLibrary(bookId)
    }
}
