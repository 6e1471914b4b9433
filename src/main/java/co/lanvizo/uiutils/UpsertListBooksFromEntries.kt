/*
 * Upserts each entry's book into listId for userId. bookEntries.element is read only when execute
 * runs, so the ref's latest assignment is what gets stored.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.BookWrapperWithReview
import kotlin.jvm.internal.Ref

class UpsertListBooksFromEntries(
    private val module: BookListDetailsModule,
    private val listId: String,
    private val bookEntries: Ref.ObjectRef<List<BookWrapperWithReview>>,
    private val userId: String
) {
    suspend fun execute() {
        module.bookListDatabase.upsertBooksForList(
            listId,
            bookEntries.element.map { it.bookWrapper.book },
            true,
            userId
        )
    }
}
