package co.lanvizo.uiutils

class RemoveBookFromList(
    private val module: BookListDetailsModule,
    private val bookId: String,
    private val listId: String,
) {
    /**
     * Only the local database is touched; nothing here calls the repository.
     */
    suspend fun execute() {
        // Nothing is added; the book is only dropped from the given list.
        module.bookListDatabase.updateBookAssociations(
            bookId,
            emptyList(),
            listOf(listId)
        )
    }
}
