/*
 * Wraps the remote book API for fetching books, genre and free-ebook lists, similar titles, owned
 * books, posts and book blocks, and for sending reading progress and mute changes. Each method
 * gets the client from the shared FableApiInstance, reads the current JWT from that same instance,
 * and passes the token as the first argument. Results come back unchanged as NetworkResponse
 * values holding either data or a FableError, with no caching or retries here.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Book
import co.lanvizo.data.BookBlock
import co.lanvizo.data.BookListResponse
import co.lanvizo.data.BookResponse
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.MuteBookRequest
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.Post
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.SimilarBooksResponse

class BookRepository(private var apiInstance: FableApiInstance){

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }

    /**
     * Fetched anew on each call rather than stored, so every request uses whatever client the
     * instance currently provides.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()
    /**
     * A getter rather than a stored value, so a token changed on the instance is used by the next
     * request.
     */
    private val jwtToken: String
        get() = apiInstance.jwtToken

    suspend fun getBook(bookId: String): NetworkResponse<BookResponse, FableError> {
        val api = getApi()
        return api.getBook(jwtToken, bookId)
    }

    suspend fun getBooksByGenre(genreId: String, offset: Int, limit: Int): NetworkResponse<List<Book>, FableError> {
        val api = getApi()
        // The API takes limit before offset, which is the reverse of this method's parameter
        // order.
        return api.getBooksForGenre(jwtToken, genreId, limit, offset)
    }

    suspend fun getFreeEbooks(offset: Int, limit: Int): NetworkResponse<BookListResponse, FableError> {
        val api = getApi()
        return api.getFreeEbooks(jwtToken, limit, offset)
    }

    suspend fun getBooksSimilarTo(bookId: String): NetworkResponse<SimilarBooksResponse, FableError>{
        val api = getApi()
        return api.getSimilarBooks(jwtToken, bookId)
    }

    suspend fun updateReadingProgress(bookId: String, readingProgress: ReadingProgress): NetworkResponse<Unit, FableError>{
        val api = getApi()
        return api.updateReadingProgress(jwtToken, bookId, readingProgress)
    }

    suspend fun getOwnedBooks(): NetworkResponse<List<OwnedBook>, FableError>{
        val api = getApi()
        return api.getOwnedBooks(jwtToken)
    }

    /**
     * pageSize defaults to 20 and offset to 0, but sortOrder has no default, so a caller that
     * skips the first two must pass sortOrder by name.
     */
    suspend fun getPostsForBook(
        bookId: String,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        offset: Int = 0,
        sortOrder: PostRepository.Companion.PostSortOrder
    ): NetworkResponse<CursorPayload<Post>, FableError> {
        val api = getApi()
        return api.getPostsForBook(
            jwtToken, bookId, pageSize, offset, sortOrder.order
        )
    }

    suspend fun muteBook(bookId: String): NetworkResponse<Unit, FableError> {
        val api = getApi()
        // The id goes in a request body here, while unmuteBook passes the bare id.
        return api.muteBook(jwtToken, MuteBookRequest(bookId))
    }

    suspend fun unmuteBook(bookId: String): NetworkResponse<Unit, FableError> {
        val api = getApi()
        return api.unmuteBook(jwtToken, bookId)
    }

    suspend fun getBookBlocks(): NetworkResponse<PaginatedPayload<BookBlock>, FableError> {
        val api = getApi()
        // Uses the API's default paging arguments
        return api.getBookBlocks(jwtToken)
    }

    /**
     * The first page comes from getBookBlocks, and later pages come from here using a next value
     * that the caller supplies.
     */
    suspend fun getBookBlockPage(next: String): NetworkResponse<PaginatedPayload<BookBlock>, FableError> {
        val api = getApi()
        return api.getBookBlocksPage(jwtToken, next)
    }
}
