/*
 * Hands userId and startTime to the database's deleteUserBookListsOlderThan, suspending until that
 * call returns.
 */
package co.lanvizo.uiutils

class DeleteOldUserBookLists(
    private val module: BookListDetailsModule,
    private val userId: String,
    private val startTime: Long,
) {
    suspend fun execute() {
        module.bookListDatabase.deleteUserBookListsOlderThan(
            userId,
            startTime
        )
    }
}
