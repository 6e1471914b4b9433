package co.lanvizo.uiutils

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse

class RemoveBookFromLibraryResponse(
    private val module: BookListDetailsModule,
    private val bookId: String,
) {
    suspend fun execute(): NetworkResponse<Unit, FableError> {
        // Any failure of the request is reported as an unknown error response.
        return try {
            module.repository.removeBookFromLibrary(
                module.getCurrentUserId(),
                bookId
            )
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
}
