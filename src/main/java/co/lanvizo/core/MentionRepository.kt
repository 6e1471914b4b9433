/*
 * Fetches user suggestions for mentions by sending an item type, item id and query, with the
 * current JWT, to the API client.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.User

open class MentionRepository(private var apiInstance: FableApiInstance) {
    /**
     * This is a getter, so each call reads whatever token apiInstance holds at that moment.
     */
    private val jwtToken get() = apiInstance.jwtToken
    private suspend fun getApi(): FableApi = apiInstance.get()

    open suspend fun getMentionSuggestions(
        itemType: String?,
        itemId: String?,
        query: String?
    ): NetworkResponse<CursorPayload<User>, FableError> =
        getApi().getMentionSuggestions(jwtToken, itemType, itemId, query)
}
