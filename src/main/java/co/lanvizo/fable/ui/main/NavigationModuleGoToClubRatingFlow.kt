/*
 * Fetches a club's books from clubRepository and returns any thrown Exception as
 * NetworkResponse.UnknownError, so callers get a response value instead of an exception.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubBook

suspend fun NavigationModule.goToClubRatingResponse(
    clubId: String
): NetworkResponse<List<ClubBook>, FableError> = try {
    clubRepository.getReadingClubBooks(clubId)
} catch (e: Exception) {
    NetworkResponse.UnknownError(e)
}
