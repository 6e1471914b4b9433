package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookPosition

// Any failure while fetching the positions yields null instead of an exception.
private suspend fun requestBookPositions(repository: FableRepository, userId: String, bookId: String): NetworkResponse<List<BookPosition>, FableError>? {
    return try {
        // A null return means the call threw; an error NetworkResponse means it completed with a
        // failure.
        repository.getBookPositions(userId, bookId)
    } catch (e: Exception) {
        null
    }
}
