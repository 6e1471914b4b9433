/*
 * Passes the lists and userId unchanged to the database's bulk upsertBookLists, suspending until
 * it returns.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.UserBookListV2

class UpsertUserBookLists(
    private val module: BookListDetailsModule,
    private val lists: List<UserBookListV2>,
    private val userId: String,
) {
    suspend fun execute() {
        module.bookListDatabase.upsertBookLists(lists, userId)
    }
}
