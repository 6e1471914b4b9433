/*
 * Wraps the repository's user-mute call so a thrown exception is logged and turned into null
 * instead of propagating.
 */
package co.lanvizo.feeds.home

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import timber.log.Timber

private suspend fun HomeFeedViewModel.muteUserResponse(userId: String): NetworkResponse<Unit, FableError>? =
    try {
        userRepository.muteUser(userId = userId)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to mute user $userId")
        null
    }
