/*
 * Upserts a copy of the list with privacy replaced; the list object passed in stays unchanged.
 */
package co.lanvizo.uiutils

import co.lanvizo.data.UserBookListV2

class UpdateListPrivacyInDb(
    private val module: BookListDetailsModule,
    private val list: UserBookListV2,
    private val privacy: String,
) {
    suspend fun execute() {
        module.bookListDatabase.upsertBookList(list.copy(privacy = privacy))
    }
}
