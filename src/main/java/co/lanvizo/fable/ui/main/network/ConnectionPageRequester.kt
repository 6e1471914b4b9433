/*
 * Turns a zero-based page number into a repository request, with one implementation for followed
 * users and one for followers. Both use the shared PAGE_SIZE of 20.
 */
package co.lanvizo.fable.ui.main.network

import co.lanvizo.data.PaginatedPayload
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SocialConnection

/**
 * Fetches one page (0-based) of a user's connections.
 */
interface ConnectionPageRequester {
    suspend fun makeRequest(page: Int): NetworkResponse<PaginatedPayload<SocialConnection>, FableError>

    companion object {
        const val PAGE_SIZE = 20
    }
}

/** The users [userId] follows. */
class FollowingPageRequester(
    private val repository: UserRepository,
    private val userId: String,
) : ConnectionPageRequester {
    /**
     * The third argument is page times PAGE_SIZE: page 0 gives 0 and page 2 gives 40.
     */
    override suspend fun makeRequest(page: Int) =
        repository.getUserFollowing(userId, ConnectionPageRequester.PAGE_SIZE, page * ConnectionPageRequester.PAGE_SIZE)
}

/** The users following [userId]. */
class FollowersPageRequester(
    private val repository: UserRepository,
    private val userId: String,
) : ConnectionPageRequester {
    override suspend fun makeRequest(page: Int) =
        repository.getUserFollowers(userId, ConnectionPageRequester.PAGE_SIZE, page * ConnectionPageRequester.PAGE_SIZE)
}
