/*
 * Wraps the API client for home feed requests. Each call pairs the request with the JWT taken from
 * the shared FableApiInstance and returns the network response unchanged.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.FeedCarousel
import co.lanvizo.data.UserActivity

class HomeFeedRepository(private var apiInstance: FableApiInstance) {

    /**
     * Read from apiInstance on every access rather than cached, so each request uses the
     * instance's token at that moment.
     */
    private val jwtToken: String
        get() {
            return apiInstance.jwtToken
        }

    private suspend fun getApi(): FableApi {
        return apiInstance.get()
    }

    suspend fun getHomeFeed(
        debug: Boolean = false,
        cursor: String? = null,
        pageSize: Int = 20,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError> {
        val api = getApi()
        val jwtToken = jwtToken
        // A null cursor is sent as an empty string, and pageSize defaults to 20.
        return api.getHomeFeed(
            jwt = jwtToken,
            debug = debug,
            cursor = cursor ?: "",
            pageSize = pageSize,
        )
    }

    suspend fun getHomeFeedForBooks(
        bookIds: List<String>,
        cursor: String? = null,
        pageSize: Int = 20,
    ): NetworkResponse<CursorPayload<UserActivity>, FableError> {
        val api = getApi()
        val jwtToken = jwtToken
        return api.getHomeFeedForBooks(
            jwt = jwtToken,
            bookIds = bookIds,
            cursor = cursor ?: "",
            pageSize = pageSize,
        )
    }

    /**
     * Sends only the token, with no cursor or page size.
     */
    suspend fun getHomeFeedFriendsCarousel(): NetworkResponse<List<FeedCarousel>, FableError> =
        getApi().getHomeFeedFriendsCarousel(jwt = jwtToken)
}
