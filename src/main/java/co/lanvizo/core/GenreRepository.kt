/*
 * Wraps the genre endpoints of FableApi. Each method gets the client from the shared
 * FableApiInstance, adds its current JWT, and returns the NetworkResponse unchanged, so callers
 * handle both the success and the FableError case.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Genre
import co.lanvizo.data.GenreListRequest
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.PopularGenre

open class GenreRepository(private var apiInstance: FableApiInstance) {

    /**
     * This suspends because getting the client from apiInstance is a suspending call, and it runs
     * again on every request.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()
    /**
     * This is read on every access, so a token change in apiInstance applies to the next request.
     */
    private val jwtToken: String get() = apiInstance.jwtToken

    suspend fun getFollowingGenres(): NetworkResponse<List<Genre>, FableError> {
        return getApi().followingGenres(jwtToken)
    }

    suspend fun followGenre(genreId: String): NetworkResponse<List<Genre>, FableError> {
        // The single id goes in a one-element GenreListRequest, and the reply is a list of genres.
        return getApi().followGenres(jwtToken, GenreListRequest(listOf(genreId)))
    }

    suspend fun unfollowGenre(genreId: String): NetworkResponse<List<Genre>, FableError> {
        return getApi().unfollowGenres(jwtToken, GenreListRequest(listOf(genreId)))
    }

    suspend fun getPopularGenres(): NetworkResponse<List<PopularGenre>, FableError> {
        return getApi().getPopularGenres(jwtToken)
    }

    /**
     * When the caller gives no type, "all" is sent.
     */
    suspend fun getClubGenres(
        type: String = "all",
    ): NetworkResponse<List<GenreWithCount>, FableError> {
        return getApi().getClubGenres(jwtToken, type)
    }

    suspend fun getFilteredClubGenres(
        type: String = "all",
        freeEbook: Boolean? = null,
        premium: Boolean? = null,
        career: Boolean? = null,
    ): NetworkResponse<List<GenreWithCount>, FableError> {
        // Any filter flag left null is passed to the API as null.
        return getApi().getFilteredClubGenres(jwtToken, type, freeEbook, premium, career)
    }

    companion object {
        const val TYPE_WATCH = "watch"
    }
}
