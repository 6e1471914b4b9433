/*
 * Converts every result of the list response to UserBookListV2 and upserts them for the current
 * user. listResponse must be NetworkResponse.Success, since the cast throws otherwise.
 */
package co.lanvizo.uiutils

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.UserBookListV2Payload

class UpsertContainingLists(
    private val module: BookListDetailsModule,
    private val listResponse: NetworkResponse<UserBookListV2Payload, FableError>,
) {

    suspend fun execute() {
        module.bookListDatabase.upsertBookLists(
            (listResponse as NetworkResponse.Success).body.results.map {
                it.toUserBookListV2()
            },
            module.getCurrentUserId()
        )
    }
}
