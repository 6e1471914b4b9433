/*
 * Wraps the repository's book-mute call so a thrown exception is logged and turned into null
 * instead of propagating.
 */
package co.lanvizo.feeds.home

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import timber.log.Timber

private suspend fun HomeFeedViewModel.muteBookResponse(bookId: String): NetworkResponse<Unit, FableError>? =
    try {
        bookRepository.muteBook(bookId = bookId)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to mute book $bookId")
        null
    }
